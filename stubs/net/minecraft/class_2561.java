// Stand-in for the game's chat text (not served by any registry here): a literal, its formatting and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2561 {
    public final List<class_124> formatting = new ArrayList<>();
    private final String literal;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal) {
        this.literal = literal;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal);
    }

    public class_2561 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The plain string: the literal, then each appended text. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(literal);
        siblings.forEach(text::append);
        return text.toString();
    }
}
