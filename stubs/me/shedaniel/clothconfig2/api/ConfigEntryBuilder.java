// Stand-in for Cloth Config's entry builder (not served by any registry here): each entry keeps its value, default,
// limits, tooltip, save consumer and enum names; a user sets it by its label, within its limits, or resets it.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public Field<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new Field<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(text + " is not true or false");
        });
    }

    public Field<Integer> startIntField(class_2561 label, int value) {
        return new Field<>(label, value, Integer::valueOf);
    }

    public Field<Double> startDoubleField(class_2561 label, double value) {
        return new Field<>(label, value, Double::valueOf);
    }

    public <E extends Enum<E>> Field<E> startEnumSelector(class_2561 label, Class<E> type, E value) {
        Field<E> field = new Field<>(label, value, null);
        field.parser = text -> Arrays.stream(type.getEnumConstants())
                .filter(c -> c.name().equalsIgnoreCase(text) || field.shown(c).equalsIgnoreCase(text))
                .findFirst().orElseThrow(() -> new IllegalArgumentException(text + " is not one of the choices"));
        return field;
    }

    /** An entry and its builder in one. */
    public static class Field<T extends Comparable<? super T>> {
        public final class_2561 label;
        public T value;
        public T defaultValue;
        public T min;
        public T max;
        public class_2561 tooltip;
        private Consumer<T> saveConsumer = v -> { };
        private Function<T, class_2561> names = v -> class_2561.method_43470(String.valueOf(v));
        private Function<String, T> parser;

        Field(class_2561 label, T value, Function<String, T> parser) {
            this.label = label;
            this.value = value;
            this.parser = parser;
        }

        public Field<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Field<T> setMin(T min) {
            this.min = min;
            return this;
        }

        public Field<T> setMax(T max) {
            this.max = max;
            return this;
        }

        public Field<T> setTooltip(class_2561 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Field<T> setEnumNameProvider(Function<T, class_2561> names) {
            this.names = names;
            return this;
        }

        /**
         * Here build() returns the same object, so the entry added is the builder itself. In Cloth
         * Config, build() returns a separate list entry.
         */
        public Field<T> build() {
            return this;
        }

        /** Sets the value a user typed; one outside the limits is refused and the value stays. */
        public void set(String text) {
            T typed = parser.apply(text.trim());
            // Here a value outside the limits throws and the old value stays. In Cloth Config, the
            // entry shows an error and the screen cannot be saved.
            if (min != null && typed.compareTo(min) < 0) {
                throw new IllegalArgumentException(label + " must be at least " + min);
            }
            if (max != null && typed.compareTo(max) > 0) {
                throw new IllegalArgumentException(label + " must be at most " + max);
            }
            value = typed;
        }

        public void reset() {
            value = defaultValue;
        }

        void save() {
            saveConsumer.accept(value);
        }

        String shown(T v) {
            return names.apply(v).toString();
        }

        @Override
        public String toString() {
            return label + ": " + shown(value) + (tooltip == null ? "" : "  (" + tooltip + ")");
        }
    }
}
