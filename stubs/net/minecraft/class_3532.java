// Stand-in for the game's math helpers (not served by any registry here).
package net.minecraft;

public class class_3532 {
    /** Wraps an angle in degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) {
            wrapped -= 360f;
        }
        if (wrapped < -180f) {
            wrapped += 360f;
        }
        return wrapped;
    }
}
