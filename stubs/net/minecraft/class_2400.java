// Stand-in for the game's simple particle type (not served by any registry here).
package net.minecraft;

public class class_2400 {
    private final String name;

    public class_2400(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
