// Stand-in for the game's sound categories (not served by any registry here).
package net.minecraft;

public enum class_3419 {
    field_15248
}
