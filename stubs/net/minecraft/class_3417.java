// Stand-in for the game's sound events (not served by any registry here): the nine the mod can play.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14709 = new class_3414("entity.player.levelup");
    public static final class_3414 field_14627 = new class_3414("entity.experience_orb.pickup");
    public static final class_3414 field_17265 = new class_3414("block.bell.use");
    public static final class_3414 field_14833 = new class_3414("block.anvil.land");
    public static final class_3414 field_15195 = new class_3414("ui.toast.challenge_complete");
    public static final class_3414 field_15224 = new class_3414("entity.arrow.hit_player");
    public static final class_3414 field_14671 = new class_3414("entity.ender_dragon.growl");
    public static final class_3414 field_14702 = new class_3414("entity.firework_rocket.launch");
    public static final class_3414 field_15008 = new class_3414("entity.villager.no");
}
