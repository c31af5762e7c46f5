// Stand-in for the game's item component type (not served by any registry here).
package net.minecraft;

public class class_9331<T> {
}
