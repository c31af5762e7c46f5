package com.selritor.noscope360;

import static com.selritor.noscope360.Play.launch;
import static com.selritor.noscope360.Play.play;
import static com.selritor.noscope360.Play.without;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class SpinJobsTest {
    /**
     * Turns on chat and title so that the feedback lines appear in the output.
     */
    private static final String LOUD = "{\"showChatMessages\": true, \"showTitle\": true}";
    /** Draws a bow and spins 330 degrees in 11 ticks, crossing 180 on the way. */
    private static final String[] ARM = {"wait 1", "hold main bow", "use", "turn 30 11"};

    @TempDir
    Path dir;

    /**
     * Tier one sounds at pitch 1.5 and tier two at pitch 1.9, so this detects only tier one
     * arming.
     */
    private static boolean armed(List<String> lines) {
        return lines.contains("sound: entity.player.levelup volume 1.0 pitch 1.5");
    }

    @Test
    void aSingleSpinArmsTierOne() throws Exception {
        Host host = launch(dir, LOUD);
        // Ten ticks of 30 degrees make 300, short of 330. One more tick reaches 330 and emits the
        // sound, the title fade, subtitle, title and chat, in this order.
        assertFalse(armed(play(host, "wait 1", "hold main bow", "use", "turn 30 10")));
        assertEquals(List.of("sound: entity.player.levelup volume 1.0 pitch 1.5",
                "title fade: in 2, stay 18, out 8",
                "subtitle: fire within 1.5s",
                "title: 1.5x SHOT READY",
                "chat: 360 NO SCOPE! Next shot deals 1.5x damage - fire within 1.5s!"), play(host, "turn 30 1"));
    }

    @Test
    void onlyAnEligibleOneWaySpinWithinTheWindowArms() throws Exception {
        // Each row gives the config, the actions separated by "|" and whether the run arms. A
        // loaded off-hand crossbow needs no use action, and a negative turn counts as long as it
        // stays one way. A bow that is held but not drawn does not arm, and neither does a
        // spectator.
        Object[][] cases = {
                {"{}", "hold off loaded|turn -30 12", true},
                {"{}", "hold main crossbow|use|turn 30 12", true},
                {"{}", "hold main bow|turn 30 12", false},
                {"{}", "spectator on|hold main bow|use|turn 30 12", false},
                {"{\"enableBow\": false}", "hold main bow|use|turn 30 12", false},
                {"{\"enableCrossbow\": false}", "hold off loaded|turn 30 12", false},
                {"{\"requireAirborne\": true}", "hold main bow|use|turn 30 12", false},
                {"{\"requireAirborne\": true}", "air|hold main bow|use|turn 30 12", true},
                // turning back cancels progress
                {"{}", "hold main bow|use|turn 30 8|turn -30 8|turn 30 4", false},
                // a break in eligibility starts over
                {"{}", "hold main bow|use|turn 30 6|release|wait 1|use|turn 30 6", false},
                // the window rolls: 340 degrees in 17 ticks arms, 345 in 23 ticks does not
                {"{}", "hold main bow|use|turn 20 17", true},
                {"{}", "hold main bow|use|turn 15 23", false},
        };
        for (Object[] c : cases) {
            Host host = launch(dir, (String) c[0]);
            play(host, "wait 1");
            assertEquals(c[2], armed(play(host, ((String) c[1]).split("\\|"))), c[0] + " " + c[1]);
        }
    }

    @Test
    void spinningOnUpgradesToTierTwoAndRestartsTheWindow() throws Exception {
        Host host = launch(dir, LOUD);
        play(host, ARM);
        // Tier one armed at 330. Twelve more ticks of 30 reach 690, the tier-two threshold.
        List<String> upgrade = play(host, "turn 30 12");
        assertTrue(upgrade.contains("sound: entity.player.levelup volume 1.0 pitch 1.9"));
        assertTrue(upgrade.contains("title: 2x SHOT READY"));
        assertTrue(upgrade.contains("chat: DOUBLE SPIN! Next shot deals 2x damage - fire within 1.5s!"));
        // The upgrade came 12 ticks after arming. Adding the 25 ticks here makes 37, which is past
        // the 30-tick window, so the shot stays boosted only because the upgrade restarted the
        // window. The arrow deals 4.0, which is 2.0 × 2.
        List<String> later = play(host, "release", "wait 25", "shoot");
        assertTrue(later.contains("arrow damage 4.0"), later.toString());
        // While tier two is held, the waiting ticks emit field_11248 particles, whereas tier one
        // shows field_11205 in the action bar test.
        assertTrue(later.get(0).startsWith("particle: field_11248 at "));

        host = launch(dir, "{\"doubleSpinEnabled\": false, \"showChatMessages\": true}");
        play(host, ARM);
        // With double spin disabled, 900 more degrees never upgrade.
        assertFalse(play(host, "turn 30 30").stream().anyMatch(line -> line.contains("DOUBLE SPIN")));
    }

    @Test
    void theNextShotIsBoostedOnceWithItsMultishot() throws Exception {
        Host host = launch(dir, LOUD);
        play(host, ARM);
        // The trident is not boosted and stays at 2.0. The three multishot arrows each deal 3.0
        // (2.0 × 1.5), after one chat line. The next shot is plain again because the buff was used
        // up.
        assertEquals(List.of("trident damage 2.0",
                "chat: Boosted shot fired! (1.5x damage)",
                "arrow damage 3.0", "arrow damage 3.0", "arrow damage 3.0",
                "arrow damage 2.0"), without("particle", play(host, "trident", "shoot 3", "shoot")));
    }

    @Test
    void anUnusedBuffExpires() throws Exception {
        Host host = launch(dir, LOUD);
        play(host, ARM);
        // The buff window is 1.5s, or 30 ticks. After 29 ticks only particles appear, and tick 30
        // expires the buff with chat and a sound, so the following shot is unboosted.
        assertEquals(List.of(), without("particle", play(host, "wait 29")));
        assertEquals(List.of("chat: Spin buff expired - too slow!", "sound: entity.villager.no volume 0.6 pitch 1.0",
                "arrow damage 2.0"), play(host, "wait 1", "shoot"));
    }

    @Test
    void theActionBarAndParticlesShowProgress() throws Exception {
        Host host = launch(dir, "{\"showActionBar\": true}");
        // Two ticks of 30 show 60 degrees of progress against the 330 threshold.
        assertEquals(List.of("action bar: Spin: 60° / 330°"), play(host, "wait 1", "hold main bow", "use", "turn 30 2"));
        play(host, "turn 30 9");
        List<String> armed = play(host, "turn 30 1", "release", "wait 1");
        // The earlier 11 ticks armed tier one at 330. This extra tick shows progress toward tier
        // two: 360 of 690 degrees, with 1.5s left.
        assertEquals("action bar: 1.5x READY - 1.5s  |  Spin: 360° / 690° (>2x)", armed.get(0));
        assertTrue(armed.get(1).startsWith("particle: field_11205 at "));
        // Once the bow is released, the bar shows only the ready tier and the remaining time.
        assertEquals("action bar: 1.5x SHOT READY - 1.4s", armed.get(3));
    }

    @Test
    void stateGoesWithTheDisconnectedPlayerAndTheStoppedServer() throws Exception {
        Host host = launch(dir, null);
        play(host, ARM);
        // Firing the disconnect event drops this player's armed buff. The shot that follows is
        // plain, and a fresh spin can still arm.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(host.player.field_13987, host.server);
        assertTrue(play(host, "shoot").contains("arrow damage 2.0"));
        assertTrue(armed(play(host, "use", "turn 30 12")));
        // Stopping the server drops the buff that was just armed again.
        host.server.stop();
        assertTrue(play(host, "shoot").contains("arrow damage 2.0"));
    }
}
