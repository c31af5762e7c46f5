// Stand-in for the game's item (not served by any registry here).
package net.minecraft;

public class class_1792 {
}
