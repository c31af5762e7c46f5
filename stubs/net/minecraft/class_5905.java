// Stand-in for the game's title fade packet (not served by any registry here).
package net.minecraft;

public record class_5905(int fadeIn, int stay, int fadeOut) {
    @Override
    public String toString() {
        return "title fade: in " + fadeIn + ", stay " + stay + ", out " + fadeOut;
    }
}
