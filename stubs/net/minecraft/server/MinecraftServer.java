// Stand-in for the game's server (not served by any registry here): counts ticks and fires the tick and stop events.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    public final List<class_3218> worlds = new ArrayList<>();
    private int ticks;

    public int method_3780() {
        return ticks;
    }

    public Iterable<class_3218> method_3738() {
        return worlds;
    }

    /** One tick: counts it, runs what happens in it, then fires END_SERVER_TICK. */
    public void tick(Runnable work) {
        ticks++;
        work.run();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
