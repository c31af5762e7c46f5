package com.selritor.noscope360;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * All tuning lives here. The config is written to config/noscope360.json on first launch
 * and can be edited by hand; out-of-range values are clamped back on load and save.
 *
 * Draw a bow or hold a charged crossbow, spin the camera, and the next arrow/bolt deals
 * bonus damage.
 * Tier 1: rotate spinDegrees within spinTimeMs => the next shot deals damageMultiplier.
 * Tier 2 (if doubleSpinEnabled): while at tier 1, keep spinning to doubleSpinDegrees
 * within doubleSpinTimeMs => the next shot deals doubleDamageMultiplier. The buff (any
 * tier) must be used within buffWindowMs or it expires.
 */
public final class NoScope360Config {
    /** Sound for an event; NONE silences it. */
    public enum ActivationSound {
        LEVEL_UP,
        XP_ORB,
        BELL,
        ANVIL,
        CHALLENGE_COMPLETE,
        ARROW_DING,
        DRAGON_GROWL,
        FIREWORK,
        VILLAGER_NO,
        NONE
    }

    // --- weapon gates: which ranged weapon must be drawn or charged for spin tracking ---
    public boolean enableBow = true;
    public boolean enableCrossbow = true;
    /** Require the player to be off the ground, off climbables, out of vehicles and out of water. */
    public boolean requireAirborne = false;

    // --- spin thresholds (yaw changes are summed with their sign, so the spin must go one way) ---
    /** Tier 1: degrees to rotate within spinTimeMs. */
    public int spinDegrees = 330;
    /** Tier 1: the spin window, in milliseconds. */
    public int spinTimeMs = 1000;
    /** Enable the tier-2 Double Spin upgrade. Off: one spin arms the only tier. */
    public boolean doubleSpinEnabled = true;
    /** Tier 2: total degrees to rotate within doubleSpinTimeMs. */
    public int doubleSpinDegrees = 690;
    /** Tier 2: the Double Spin window, in milliseconds (>= the single-spin window). */
    public int doubleSpinTimeMs = 2000;

    // --- buff knobs ---
    /** Tier-1 damage multiplier for the next shot. */
    public double damageMultiplier = 1.5;
    /** Tier-2 (Double Spin) damage multiplier for the next shot. */
    public double doubleDamageMultiplier = 2.0;
    /** How long an armed buff waits for a shot; an upgrade to tier 2 restarts it. */
    public int buffWindowMs = 1500;

    // --- sounds ---
    public ActivationSound activationSound = ActivationSound.LEVEL_UP;
    public ActivationSound upgradeSound = ActivationSound.LEVEL_UP;
    public ActivationSound expirySound = ActivationSound.VILLAGER_NO;

    // --- feedback ---
    /** Spin progress and buff countdown on the action bar; off by default. */
    public boolean showActionBar = false;
    /** Chat messages when a buff is armed, expires or is spent on a shot. */
    public boolean showChatMessages = false;
    /** Activation/upgrade/expiry sounds play from the player's position. */
    public boolean playSounds = true;
    /** A title and subtitle when a buff is armed. */
    public boolean showTitle = false;
    /** A rotating particle ring around the player while a buff is armed. */
    public boolean showParticles = true;

    /**
     * Pretty printing keeps the generated file one field per line, so it stays easy to edit by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static NoScope360Config instance;

    /**
     * Loads once, then returns the same instance, so later edits to the file are not picked up. It
     * is synchronized so two first callers cannot both load.
     */
    public static synchronized NoScope360Config get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Does nothing if get() was never called. Clamps first, so the written file never holds
     * out-of-range values.
     */
    public static synchronized void save() {
        if (instance == null) {
            return;
        }
        instance.clamp();
        try {
            Files.writeString(path(), GSON.toJson(instance));
        } catch (IOException e) {
            NoScope360Mod.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * A missing file, an unparsable file or JSON that parses to null all fall back to defaults,
     * and the defaults are then written over the path.
     */
    private static NoScope360Config load() {
        Path path = path();
        if (Files.exists(path)) {
            try {
                // Gson starts from the no-argument constructor, so fields absent from the file
                // keep their initializer defaults.
                NoScope360Config loaded = GSON.fromJson(Files.readString(path), NoScope360Config.class);
                if (loaded != null) {
                    loaded.clamp();
                    return loaded;
                }
            } catch (Exception e) {
                NoScope360Mod.LOGGER.error("Failed to read config, using defaults", e);
            }
        }
        NoScope360Config fresh = new NoScope360Config();
        try {
            Files.writeString(path, GSON.toJson(fresh));
        } catch (IOException e) {
            NoScope360Mod.LOGGER.error("Failed to write default config", e);
        }
        return fresh;
    }

    /**
     * spinDegrees and spinTimeMs are clamped first because the tier-2 bounds below use them as
     * minimums.
     */
    private void clamp() {
        spinDegrees = Math.max(45, Math.min(spinDegrees, 3600));
        spinTimeMs = Math.max(100, Math.min(spinTimeMs, 30000));
        // Tier 2 needs at least 45 degrees more than tier 1. With spinDegrees 330, a
        // doubleSpinDegrees of 300 becomes 375.
        doubleSpinDegrees = Math.max(spinDegrees + 45, Math.min(doubleSpinDegrees, 7200));
        // The tier-2 window is never shorter than tier 1's. Its 60000 cap is above spinTimeMs's
        // 30000 cap, so the bounds cannot cross.
        doubleSpinTimeMs = Math.max(spinTimeMs, Math.min(doubleSpinTimeMs, 60000));
        buffWindowMs = Math.max(100, Math.min(buffWindowMs, 120000));
        damageMultiplier = Math.max(0.0, Math.min(damageMultiplier, 100.0));
        doubleDamageMultiplier = Math.max(0.0, Math.min(doubleDamageMultiplier, 100.0));
        // An unknown sound name reads as null. The switch in resolveSound would throw on null, so
        // the defaults are restored here.
        if (activationSound == null) {
            activationSound = ActivationSound.LEVEL_UP;
        }
        if (upgradeSound == null) {
            upgradeSound = ActivationSound.LEVEL_UP;
        }
        if (expirySound == null) {
            expirySound = ActivationSound.VILLAGER_NO;
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(NoScope360Mod.MOD_ID + ".json");
    }
}
