// Stand-in for the game's particle types (not served by any registry here): the two the mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11205 = new class_2400("field_11205");
    public static final class_2400 field_11248 = new class_2400("field_11248");
}
