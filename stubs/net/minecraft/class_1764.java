// Stand-in for the game's crossbow item (not served by any registry here).
package net.minecraft;

public class class_1764 extends class_1792 {
}
