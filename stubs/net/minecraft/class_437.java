// Stand-in for the game's screen (not served by any registry here).
package net.minecraft;

public class class_437 {
}
