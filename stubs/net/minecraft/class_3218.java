// Stand-in for the game's server world (not served by any registry here): its players, sounds, particles and new entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;
import standin.Host;

public class class_3218 {
    public final List<class_3222> players = new ArrayList<>();
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_18456() {
        return players;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public void method_43128(class_1297 except, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        Host.report(String.format(Locale.ROOT, "sound: %s volume %.1f pitch %.1f", sound, volume, pitch));
    }

    public void method_65096(class_2400 type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        Host.report(String.format(Locale.ROOT, "particle: %s at %.2f %.2f %.2f", type, x, y, z));
    }

    /** Adds an entity: ENTITY_LOAD fires, then the entity as it loaded is reported. */
    public void add(class_1297 entity) {
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        Host.report(entity.toString());
    }
}
