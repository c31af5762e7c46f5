/*
 * Checks how the config file at config/noscope360.json is read and written when the game starts.
 * Play.launch writes the given JSON into a temporary game folder, or writes nothing when it is
 * null, then clears the cached config and starts the host. Each test then reads
 * NoScope360Config.get() or parses the file again through written(). The tests cover the defaults
 * written on first launch, clamping of values edited by hand, tier-two bounds that follow the
 * clamped tier-one values, and replacing a file that cannot be used.
 */
package com.selritor.noscope360;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigFileTest {
    @TempDir
    Path dir;

    private JsonObject written() throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("config/noscope360.json"))).getAsJsonObject();
    }

    @Test
    void firstLaunchWritesTheDefaults() throws Exception {
        Play.launch(dir, null);
        JsonObject file = written();
        // The default file holds 19 keys, so adding or removing a config field changes this count.
        assertEquals(19, file.size());
        assertEquals(330, file.get("spinDegrees").getAsInt());
        assertEquals("VILLAGER_NO", file.get("expirySound").getAsString());
    }

    @Test
    void handEditedValuesAreClampedAndAnUnknownSoundReset() throws Exception {
        Play.launch(dir, "{\"spinDegrees\": 5, \"spinTimeMs\": 999999, \"damageMultiplier\": -2,"
                + " \"buffWindowMs\": 50, \"activationSound\": \"KAZOO\", \"showTitle\": true}");
        NoScope360Config cfg = NoScope360Config.get();
        // Each value was clamped to its limit: 5 rose to 45, 999999 fell to 30000, -2 rose to 0.0
        // and 50 rose to 100.
        assertEquals(45, cfg.spinDegrees);
        assertEquals(30000, cfg.spinTimeMs);
        assertEquals(0.0, cfg.damageMultiplier);
        assertEquals(100, cfg.buffWindowMs);
        // The unknown name KAZOO falls back to LEVEL_UP, while the valid showTitle key keeps its
        // value.
        assertEquals(NoScope360Config.ActivationSound.LEVEL_UP, cfg.activationSound);
        assertTrue(cfg.showTitle);
    }

    @Test
    void tierTwoBoundsFollowTheClampedTierOne() throws Exception {
        Play.launch(dir, "{\"spinDegrees\": 9999, \"doubleSpinDegrees\": 300, \"spinTimeMs\": 1500, \"doubleSpinTimeMs\": 1000}");
        NoScope360Config cfg = NoScope360Config.get();
        // doubleSpinDegrees is raised to 45 above the clamped spinDegrees, so 3645 means tier one
        // was capped at 3600. doubleSpinTimeMs is raised to at least spinTimeMs, so 1000 becomes
        // 1500.
        assertEquals(3645, cfg.doubleSpinDegrees);
        assertEquals(1500, cfg.doubleSpinTimeMs);
    }

    @Test
    void anUnreadableOrEmptyFileIsReplacedByTheDefaults() throws Exception {
        // A truncated JSON object and an empty file run in turn in the same folder. Each must
        // leave the default 330 in memory and rewrite the file with it.
        for (String broken : new String[] {"{ \"spinDegrees\": 400, ", ""}) {
            Play.launch(dir, broken);
            assertEquals(330, NoScope360Config.get().spinDegrees);
            assertEquals(330, written().get("spinDegrees").getAsInt());
        }
    }
}
