package com.selritor.noscope360;

import com.selritor.noscope360.mixin.PersistentProjectileEntityAccessor;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1685;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_9278;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Spinning the camera while drawing a bow or holding a charged crossbow arms a damage
 * multiplier for the next arrow/bolt the player fires.
 *
 * Server side only: an END_SERVER_TICK hook tracks each player's yaw changes and runs the
 * spin windows; an entity-load hook applies the multiplier to that player's own arrows and
 * bolts (thrown tridents are excluded).
 */
public final class NoScope360Mod implements ModInitializer {
    public static final String MOD_ID = "noscope360";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Spins below this many degrees are not shown on the action bar progress readout. */
    private static final float PROGRESS_MIN_DEGREES = 45f;

    /** Per-player spin tracking and buff state. */
    private static final Map<UUID, SpinState> STATES = new HashMap<>();

    @Override
    public void onInitialize() {
        NoScope360Config.get(); // load (and create, if missing) the config file early

        // the spin state machine - runs on the server thread at the end of each server tick
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
        // boost arrows and bolts as they spawn
        ServerEntityEvents.ENTITY_LOAD.register(this::onEntityLoad);
        // per-player state goes away with the player
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> STATES.remove(handler.method_32311().method_5667()));
        // Stored ticks only mean something against the server that counted them, so no per-player
        // state outlives a server stop.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> STATES.clear());

        LOGGER.info("360 No Scope loaded - start spinning!");
    }

    private void onServerTick(MinecraftServer server) {
        NoScope360Config cfg = NoScope360Config.get();
        // All timing runs on this tick count. Millisecond settings become ticks at 50 ms per tick.
        long tick = server.method_3780();
        for (class_3218 world : server.method_3738()) {
            for (class_3222 player : world.method_18456()) {
                tickPlayer(cfg, world, player, tick);
            }
        }
    }

    private void tickPlayer(NoScope360Config cfg, class_3218 world, class_3222 player, long tick) {
        SpinState state = STATES.computeIfAbsent(player.method_5667(), uuid -> new SpinState());

        // this tick's yaw delta, wrapped so +/-180 crossings count correctly
        float yaw = player.method_36454();
        // Wrapping turns a step from 170 to -170 into +20 rather than -340. The first tick yields
        // 0, so the initial facing does not count as a spin.
        float delta = state.hasLastYaw ? class_3532.method_15393(yaw - state.lastYaw) : 0f;
        // This is updated before any early return. After an ineligible stretch, the next delta
        // then covers one tick, not the whole turn made meanwhile.
        state.lastYaw = yaw;
        state.hasLastYaw = true;

        // onEntityLoad sets this during the tick. The reset waits for the end of the tick, so
        // every projectile loaded in that tick is still boosted.
        if (state.consumedTick >= 0) {
            // the buff was spent on a shot: reset everything and start over
            state.clearBuff();
            state.samples.clear();
            return;
        }
        if (state.buffTier > 0 && tick >= state.buffExpiryTick) {
            state.clearBuff(); // waited too long - spin again
            state.samples.clear();
            if (cfg.showChatMessages) {
                player.method_7353(
                        class_2561.method_43470("Spin buff expired - too slow!").method_27692(class_124.field_1080),
                        false);
            }
            if (cfg.playSounds) {
                class_3414 expiry = resolveSound(cfg.expirySound);
                if (expiry != null) {
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), expiry,
                            class_3419.field_15248, 0.6f, 1.0f);
                }
            }
            return;
        }

        // tier 2 may upgrade a tier-1 buff while it still waits for the shot
        boolean canUpgrade = state.buffTier == 1 && cfg.doubleSpinEnabled;
        // There is no tracking once tier 2 is armed, or once tier 1 is armed with Double Spin off.
        // The branch below then only clears samples and shows the countdown.
        boolean tracking = state.buffTier == 0 || canUpgrade;

        boolean eligible = tracking && isEligible(cfg, player);
        if (!eligible) {
            state.samples.clear(); // a broken spin starts over
            if (state.buffTier > 0) {
                // keep showing the armed buff's countdown
                showBuffFeedback(cfg, world, player, state, tick, -1f);
            }
            return;
        }

        // Samples are only recorded while eligible, and a break clears them, so the spin must be
        // one continuous stretch.
        state.samples.addLast(new SpinState.Sample(tick, delta));

        // drop samples older than the longest active window
        long tier1Ticks = Math.max(1, cfg.spinTimeMs / 50L);
        long tier2Ticks = Math.max(tier1Ticks, cfg.doubleSpinTimeMs / 50L);
        long keepTicks = cfg.doubleSpinEnabled ? tier2Ticks : tier1Ticks;
        // Keeps the last keepTicks ticks including this one. With 20, that is ticks t-19 to t.
        while (!state.samples.isEmpty() && state.samples.peekFirst().tick() <= tick - keepTicks) {
            state.samples.removeFirst();
        }

        // Signed sums let turning back cancel progress. The abs checks below accept either
        // direction.
        float tier2Sum = 0f; // tier 2: all kept samples
        float tier1Sum = 0f; // tier 1: samples within tier1Ticks
        for (SpinState.Sample s : state.samples) {
            tier2Sum += s.yawDelta();
            if (s.tick() > tick - tier1Ticks) {
                tier1Sum += s.yawDelta();
            }
        }

        // Tier 1 is only checked with no buff armed. consumedTick is reset so the new buff can be
        // spent.
        if (state.buffTier == 0 && Math.abs(tier1Sum) >= cfg.spinDegrees) {
            state.buffTier = 1;
            state.buffMultiplier = cfg.damageMultiplier;
            state.buffExpiryTick = tick + Math.max(1, cfg.buffWindowMs / 50L);
            state.consumedTick = -1L;
            // Kept samples let the tier-1 turn count toward tier 2. 330 degrees in the first
            // second plus 360 more within the two-second window reaches 690.
            if (!cfg.doubleSpinEnabled) {
                state.samples.clear(); // no upgrade to spin toward; otherwise keep the samples for tier 2
            }
            announceBuff(cfg, world, player, 1);
            return;
        }

        if (canUpgrade && Math.abs(tier2Sum) >= cfg.doubleSpinDegrees) {
            state.buffTier = 2;
            state.buffMultiplier = cfg.doubleDamageMultiplier;
            // An upgrade restarts the buff window. consumedTick is already -1 here, since a spent
            // buff returned earlier.
            state.buffExpiryTick = tick + Math.max(1, cfg.buffWindowMs / 50L);
            state.samples.clear();
            announceBuff(cfg, world, player, 2);
            return;
        }

        // progress feedback
        if (state.buffTier > 0) {
            // Progress toward tier 2 uses the full window. The ineligible branch passes -1, which
            // is below PROGRESS_MIN_DEGREES, so only the countdown shows.
            showBuffFeedback(cfg, world, player, state, tick, Math.abs(tier2Sum));
        } else if (cfg.showActionBar && Math.abs(tier1Sum) >= PROGRESS_MIN_DEGREES) {
            player.method_7353(
                    class_2561.method_43470(String.format("Spin: %d° / %d°",
                            (int) Math.abs(tier1Sum), cfg.spinDegrees)).method_27692(class_124.field_1075),
                    true);
        }
    }

    /**
     * Armed-buff feedback: the action bar counts down and, while spinning toward tier 2,
     * shows the upgrade progress; the particle ring follows the player.
     */
    private void showBuffFeedback(NoScope360Config cfg, class_3218 world, class_3222 player,
                                  SpinState state, long tick, float upgradeProgress) {
        if (cfg.showActionBar) {
            // Ticks left, shown as seconds: 30 ticks shows 1.5s.
            double remaining = (state.buffExpiryTick - tick) / 20.0;
            String text;
            if (state.buffTier == 1 && cfg.doubleSpinEnabled && upgradeProgress >= PROGRESS_MIN_DEGREES) {
                text = String.format("%sx READY - %.1fs  |  Spin: %d° / %d° (>%sx)",
                        formatMultiplier(state.buffMultiplier), remaining,
                        (int) upgradeProgress, cfg.doubleSpinDegrees,
                        formatMultiplier(cfg.doubleDamageMultiplier));
            } else {
                text = String.format("%sx SHOT READY - %.1fs",
                        formatMultiplier(state.buffMultiplier), remaining);
            }
            player.method_7353(
                    class_2561.method_43470(text).method_27695(
                            state.buffTier >= 2 ? class_124.field_1076 : class_124.field_1065,
                            class_124.field_1067),
                    true);
        }
        if (cfg.showParticles) {
            class_2400 kind = state.buffTier >= 2 ? class_2398.field_11248 : class_2398.field_11205;
            // At 0.45 rad per tick the ring circles the player in about 14 ticks. Height climbs
            // 0.09 per tick, from 0.4 to 1.75 above the player's position.
            double angle = tick * 0.45;
            double radius = 0.9;
            double height = player.method_23318() + 0.4 + (tick % 16) * 0.09; // rises, then resets every 16 ticks
            for (int i = 0; i < 2; i++) { // two opposite points on the ring
                double a = angle + i * Math.PI;
                world.method_65096(kind,
                        player.method_23317() + Math.cos(a) * radius, height, player.method_23321() + Math.sin(a) * radius,
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /** Announces a newly armed buff with a sound, a title and a chat message, as configured. */
    private void announceBuff(NoScope360Config cfg, class_3218 world, class_3222 player, int tier) {
        double mult = tier >= 2 ? cfg.doubleDamageMultiplier : cfg.damageMultiplier;
        String label = formatMultiplier(mult);
        class_124 color = tier >= 2 ? class_124.field_1076 : class_124.field_1065;
        if (cfg.playSounds) {
            class_3414 sound = resolveSound(tier >= 2 ? cfg.upgradeSound : cfg.activationSound);
            if (sound != null) {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound,
                        class_3419.field_15248, 1.0f, tier >= 2 ? 1.9f : 1.5f);
            }
        }
        if (cfg.showTitle) {
            player.field_13987.method_14364(new class_5905(2, 18, 8));
            player.field_13987.method_14364(new class_5903(class_2561.method_43470(
                    String.format("fire within %.1fs", cfg.buffWindowMs / 1000.0))
                    .method_27692(class_124.field_1054)));
            player.field_13987.method_14364(new class_5904(class_2561.method_43470(
                    label + "x SHOT READY").method_27695(color, class_124.field_1067)));
        }
        if (cfg.showChatMessages) {
            String header = tier >= 2 ? "DOUBLE SPIN! " : "360 NO SCOPE! ";
            player.method_7353(class_2561.method_43470(header).method_27695(color, class_124.field_1067)
                    .method_10852(class_2561.method_43470(String.format("Next shot deals %sx damage - fire within %.1fs!",
                            label, cfg.buffWindowMs / 1000.0)).method_27692(class_124.field_1054)), false);
        }
    }

    private static class_3414 resolveSound(NoScope360Config.ActivationSound choice) {
        // NONE maps to null, and callers skip playback. A null choice would throw here, which
        // clamp prevents.
        return switch (choice) {
            case LEVEL_UP -> class_3417.field_14709;
            case XP_ORB -> class_3417.field_14627;
            case BELL -> class_3417.field_17265;
            case ANVIL -> class_3417.field_14833;
            case CHALLENGE_COMPLETE -> class_3417.field_15195;
            case ARROW_DING -> class_3417.field_15224;
            case DRAGON_GROWL -> class_3417.field_14671;
            case FIREWORK -> class_3417.field_14702;
            case VILLAGER_NO -> class_3417.field_15008;
            case NONE -> null;
        };
    }

    /** 1.5 -> "1.5", 3.0 -> "3". */
    static String formatMultiplier(double multiplier) {
        // toPlainString keeps 10.0 as "10" rather than the "1E+1" that stripTrailingZeros alone
        // would print.
        return BigDecimal.valueOf(multiplier).stripTrailingZeros().toPlainString();
    }

    private static boolean isEligible(NoScope360Config cfg, class_3222 player) {
        if (player.method_7325()) {
            return false;
        }
        if (cfg.requireAirborne && !isAirborne(player)) {
            return false;
        }
        // a bow or crossbow currently being drawn
        if (player.method_6115()) {
            class_1799 using = player.method_6030();
            if (cfg.enableBow && using.method_7909() instanceof class_1753) {
                return true;
            }
            if (cfg.enableCrossbow && using.method_7909() instanceof class_1764) {
                return true;
            }
        }
        // a loaded crossbow in either hand
        if (cfg.enableCrossbow && (isChargedCrossbow(player.method_6047()) || isChargedCrossbow(player.method_6079()))) {
            return true;
        }
        return false;
    }

    /** Not on the ground, not climbing, not riding anything and not touching water. */
    private static boolean isAirborne(class_3222 player) {
        return !player.method_24828()
                && !player.method_6101()
                && !player.method_5765()
                && !player.method_5799();
    }

    /** A crossbow holding at least one charged projectile. */
    private static boolean isChargedCrossbow(class_1799 stack) {
        if (!(stack.method_7909() instanceof class_1764)) {
            return false;
        }
        class_9278 charged = stack.method_58694(class_9334.field_49649);
        return charged != null && !charged.method_57442();
    }

    private void onEntityLoad(class_1297 entity, class_3218 world) {
        if (!(entity instanceof class_1665 arrow) || entity instanceof class_1685) {
            return; // only arrows and bolts; thrown tridents are excluded
        }
        if (!(arrow.method_24921() instanceof class_3222 player)) {
            return; // not fired by a player
        }
        SpinState state = STATES.get(player.method_5667());
        if (state == null || state.buffTier == 0) {
            return; // no armed buff
        }
        // This is the same clock as the tick hook. That hook runs at the end of the tick, so a
        // buff lapsing this tick has not yet been cleared there.
        long tick = world.method_8503().method_3780();
        if (tick >= state.buffExpiryTick) {
            return; // the buff has lapsed; this projectile keeps vanilla damage
        }
        if (state.consumedTick >= 0 && state.consumedTick != tick) {
            return; // the buff was spent on an earlier tick; same-tick projectiles (multishot) still count
        }

        NoScope360Config cfg = NoScope360Config.get();
        double baseDamage = ((PersistentProjectileEntityAccessor) arrow).noscope360$getDamage();
        // Each boosted projectile gets its base damage times the multiplier: a base of 2.0 at 1.5x
        // becomes 3.0.
        arrow.method_7438(baseDamage * state.buffMultiplier);
        // Only the first projectile of the tick marks the buff spent and sends the chat line, so
        // multishot reports once.
        if (state.consumedTick < 0) {
            state.consumedTick = tick;
            if (cfg.showChatMessages) {
                player.method_7353(
                        class_2561.method_43470(String.format("Boosted shot fired! (%sx damage)",
                                formatMultiplier(state.buffMultiplier))).method_27692(class_124.field_1060),
                        false);
            }
        }
    }
}
