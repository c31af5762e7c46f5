// Stand-in for the game's charged-projectiles component (not served by any registry here): how many are loaded.
package net.minecraft;

public record class_9278(int count) {
    public boolean method_57442() {
        return count == 0;
    }
}
