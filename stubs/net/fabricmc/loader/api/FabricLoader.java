// Stand-in for Fabric Loader (not served by any registry here): the game folder and its config folder.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** The game folder: the working directory unless the host points it elsewhere. */
    public Path gameDir = Path.of("").toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The game folder's config/, created if missing. */
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
