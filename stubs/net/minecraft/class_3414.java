// Stand-in for the game's sound event (not served by any registry here).
package net.minecraft;

public class class_3414 {
    private final String id;

    public class_3414(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
