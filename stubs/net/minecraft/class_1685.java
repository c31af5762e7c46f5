// Stand-in for the game's thrown trident (not served by any registry here).
package net.minecraft;

public class class_1685 extends class_1665 {
    public class_1685(class_1297 owner) {
        super(owner);
    }

    @Override
    public String toString() {
        return "trident damage " + noscope360$getDamage();
    }
}
