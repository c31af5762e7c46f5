// Stand-in for the game's subtitle packet (not served by any registry here).
package net.minecraft;

public record class_5903(class_2561 text) {
    @Override
    public String toString() {
        return "subtitle: " + text;
    }
}
