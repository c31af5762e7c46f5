// Stand-in for Cloth Config's screen builder (not served by any registry here): the built screen keeps its title,
// categories and entries; saving runs every entry's save consumer, then the saving runnable, then goes back.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title;
    private Runnable saving = () -> { };
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable saving) {
        this.saving = saving;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name.toString(), key -> new ConfigCategory(name));
    }

    /**
     * Building only collects the parts into a screen that renders itself as text and takes typed
     * edits through entry(), whereas Cloth Config builds a widget screen.
     */
    public class_437 build() {
        return new Screen(parent, title, saving, new ArrayList<>(categories.values()));
    }

    public static class Screen extends class_437 {
        public final class_437 parent;
        public final class_2561 title;
        public final List<ConfigCategory> categories;
        private final Runnable saving;

        Screen(class_437 parent, class_2561 title, Runnable saving, List<ConfigCategory> categories) {
            this.parent = parent;
            this.title = title;
            this.saving = saving;
            this.categories = categories;
        }

        public ConfigEntryBuilder.Field<?> entry(String label) {
            return categories.stream().flatMap(c -> c.entries.stream())
                    .filter(e -> e.label.toString().equalsIgnoreCase(label.trim())).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("No entry labelled " + label.trim()));
        }

        public void save() {
            categories.forEach(c -> c.entries.forEach(ConfigEntryBuilder.Field::save));
            saving.run();
            class_310.method_1551().method_1507(parent);
        }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder().append(title);
            for (ConfigCategory category : categories) {
                text.append("\n  [").append(category.name).append(']');
                category.entries.forEach(e -> text.append("\n    ").append(e));
            }
            return text.toString();
        }
    }
}
