/*
 * Checks the config screen. The /noscope360 client command and Mod Menu's configure action both
 * build the Cloth Config screen from the values held at that moment. That screen renders as text:
 * the title, each bracketed category, then "label: value  (tooltip)" lines. The set and reset
 * actions edit entries within their limits. The save action runs every save consumer, writes the
 * file and closes the screen, and the next spin uses the new values.
 */
package com.selritor.noscope360;

import static com.selritor.noscope360.Play.launch;
import static com.selritor.noscope360.Play.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class ConfigScreenTest {
    @TempDir
    Path dir;

    @Test
    void theCommandOpensTheScreenWithTheValuesHeldNow() throws Exception {
        Host host = launch(dir, "{\"spinDegrees\": 400}");
        // Opening the screen emits one line, the whole screen rendered as text.
        String screen = play(host, "/noscope360").get(0);
        assertTrue(screen.startsWith("screen: 360 No Scope\n  [General]\n    Enable for bow: true  (Spin while"), screen);
        assertTrue(screen.contains("\n    Spin degrees: 400  (Rotation required"), screen);
        assertTrue(screen.contains("\n  [Double Spin]\n    Enable double spin: true"), screen);
        // Enum values go through the entry's name provider, so LEVEL_UP shows as "Level Up".
        assertTrue(screen.contains("\n  [Feedback]\n    Activation sound: Level Up"), screen);
        assertTrue(screen.contains("\n    Expiry sound: Villager No  (Sound played"), screen);
        // Only the exact literal is registered. The dispatcher throws for any other name, and the
        // host reports the throw as a refused line.
        assertEquals(List.of("refused: Unknown command: noscope"), play(host, "/noscope"));
    }

    @Test
    void modMenuConfigureOpensTheSameScreen() throws Exception {
        Host host = launch(dir, null);
        String viaCommand = play(host, "/noscope360").get(0);
        // Saving closes the screen the command opened before Mod Menu opens a new one. Nothing was
        // edited, so both renderings must match.
        play(host, "save");
        assertEquals(List.of(viaCommand), play(host, "configure"));
    }

    @Test
    void savedEditsAreClampedWrittenAndUsedOnTheNextSpin() throws Exception {
        Host host = launch(dir, null);
        // Trace: 700 is accepted. 100 is accepted by the entry. 101 is refused because the maximum
        // is 100, so the multiplier stays 1.5. Bell is set and then reset to the default LEVEL_UP.
        // Save comes last.
        List<String> out = play(host, "/noscope360", "set Spin degrees = 700", "set Double-spin degrees = 100",
                "set Damage multiplier = 101", "set Chat messages = true", "set Upgrade sound = Bell",
                "reset Upgrade sound", "save");
        assertTrue(out.contains("refused: Damage multiplier must be at most 100.0"), out.toString());
        assertEquals("screen closed", out.get(out.size() - 1));
        JsonObject file = JsonParser.parseString(Files.readString(dir.resolve("config/noscope360.json"))).getAsJsonObject();
        assertEquals(700, file.get("spinDegrees").getAsInt());
        // The accepted 100 is raised on save to 700 + 45, the same tier-two bound the file load
        // applies.
        assertEquals(745, file.get("doubleSpinDegrees").getAsInt());
        assertEquals(1.5, file.get("damageMultiplier").getAsDouble());
        assertEquals("LEVEL_UP", file.get("upgradeSound").getAsString());
        // One turn of 36 degrees over 10 ticks is 360, which is short of the new 700, so no chat
        // appears. A second 360 makes 720 and arms. The message still says 1.5x because 101 was
        // refused.
        assertFalse(play(host, "wait 1", "hold main bow", "use", "turn 36 10").stream().anyMatch(l -> l.startsWith("chat")));
        assertTrue(play(host, "turn 36 10").contains("chat: 360 NO SCOPE! Next shot deals 1.5x damage - fire within 1.5s!"));
    }
}
