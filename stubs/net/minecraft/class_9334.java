// Stand-in for the game's item component types (not served by any registry here).
package net.minecraft;

public class class_9334 {
    /** The projectiles loaded in a crossbow. */
    public static final class_9331<class_9278> field_49649 = new class_9331<>();
}
