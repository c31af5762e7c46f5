package com.selritor.noscope360;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Host;

/** Launches the stand-in host as a new game process would start, and plays typed actions on it. */
final class Play {
    private Play() {}

    /** A new launch: the config (written first when given) is read anew from gameDir. */
    static Host launch(Path gameDir, String configJson) throws Exception {
        if (configJson != null) {
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/noscope360.json"), configJson);
        }
        Field instance = NoScope360Config.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Host.launch(gameDir);
    }

    /** Plays the actions and returns what the game sent meanwhile. */
    static List<String> play(Host host, String... actions) {
        int from = Host.LINES.size();
        for (String action : actions) {
            host.perform(action);
        }
        return new ArrayList<>(Host.LINES.subList(from, Host.LINES.size()));
    }

    static List<String> without(String prefix, List<String> lines) {
        return lines.stream().filter(line -> !line.startsWith(prefix)).toList();
    }
}
