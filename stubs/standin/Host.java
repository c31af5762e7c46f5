// Stand-in for the game and Fabric Loader's start (neither is served by any registry here): loads the mod from
// fabric.mod.json as the loader does, makes a server with one world and one player and a client in one process
// (as in single player), then plays one typed action a line from standard input. See README.md for the actions.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1665;
import net.minecraft.class_1685;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_9278;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public final class Host {
    /** Every line the game sent, in order; printed as well when the host runs from main. */
    public static final List<String> LINES = new ArrayList<>();
    private static boolean echo;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server);
    public final class_3222 player = new class_3222(UUID.randomUUID());
    public final class_310 client = new class_310();
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    public static void report(String line) {
        LINES.add(line);
        if (echo) {
            System.out.println(line);
        }
    }

    public static void main(String[] args) throws Exception {
        echo = true;
        Host host = launch(FabricLoader.getInstance().gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                host.perform(line.trim());
            }
        }
        host.quit();
    }

    /** Loads the mod as the loader does, initializes it, then lets the player join. */
    public static Host launch(Path gameDir) throws Exception {
        LINES.clear();
        Event.clearAll();
        FabricLoader.getInstance().gameDir = gameDir;
        Host host = new Host();
        JsonObject mod = read("fabric.mod.json");
        for (Map.Entry<String, JsonElement> kind : mod.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement name : kind.getValue().getAsJsonArray()) {
                host.entrypoints.computeIfAbsent(kind.getKey(), k -> new ArrayList<>())
                        .add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        // Each mixin class is only loaded by name here, while the Mixin library applies mixins to
        // the game classes named in their targets, so nothing from them is woven into the game's
        // code on this path.
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("mixins")) {
                Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
            }
        }
        host.entrypoints("main").forEach(e -> ((ModInitializer) e).onInitialize());
        host.entrypoints("client").forEach(e -> ((ClientModInitializer) e).onInitializeClient());
        // The second argument, the registry access, is null here, while Fabric API passes the
        // game's command registry access to ClientCommandRegistrationCallback.
        ClientCommandRegistrationCallback.EVENT.invoker().register(host.commands, null);
        host.server.worlds.add(host.world);
        // The player is only added to the world's list: ServerPlayConnectionEvents.JOIN is not
        // fired here, while Fabric API fires it when a player joins, although quit does fire
        // DISCONNECT.
        host.world.players.add(host.player);
        host.player.y = 64;
        return host;
    }

    /** Plays one action; the client then takes its turn. */
    public void perform(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "hold" -> hold(words[1], words[2]);
                case "use" -> player.activeStack = player.mainHand.method_7909() != null ? player.mainHand : player.offHand;
                case "release" -> player.activeStack = null;
                case "turn" -> ticks(Integer.parseInt(words[2]),
                        () -> player.yaw = class_3532.method_15393(player.yaw + Float.parseFloat(words[1])));
                case "wait" -> ticks(Integer.parseInt(words[1]), () -> { });
                case "shoot" -> ticks(1, () -> shoot(words.length > 1 ? Integer.parseInt(words[1]) : 1));
                case "trident" -> ticks(1, () -> world.add(new class_1685(player)));
                case "ground", "air" -> player.onGround = words[0].equals("ground");
                case "spectator" -> player.spectator = !words[1].equals("off");
                case "configure" -> client.method_1507(((ModMenuApi) entrypoints("modmenu").get(0))
                        .getModConfigScreenFactory().create(client.field_1755));
                case "set" -> {
                    String[] typed = line.substring(4).split("=", 2);
                    ConfigEntryBuilder.Field<?> entry = screen().entry(typed[0]);
                    entry.set(typed[1]);
                    report("entry: " + entry);
                }
                case "reset" -> {
                    ConfigEntryBuilder.Field<?> entry = screen().entry(line.substring(6));
                    entry.reset();
                    report("entry: " + entry);
                }
                case "save" -> screen().save();
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("Unknown action: " + words[0]);
                    }
                    commands.execute(line.substring(1), new FabricClientCommandSource() { });
                }
            }
        } catch (RuntimeException e) {
            report("refused: " + e.getMessage());
        }
        client.runTasks();
    }

    /** The player disconnects, then the server stops. */
    public void quit() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        world.players.remove(player);
        server.stop();
    }

    private void hold(String hand, String item) {
        class_1799 stack = switch (item) {
            case "bow" -> new class_1799(new class_1753());
            case "crossbow", "loaded" -> new class_1799(new class_1764());
            case "nothing" -> class_1799.EMPTY;
            default -> throw new IllegalArgumentException("Unknown item: " + item);
        };
        if (item.equals("loaded")) {
            stack.set(class_9334.field_49649, new class_9278(1));
        }
        switch (hand) {
            case "main" -> player.mainHand = stack;
            case "off" -> player.offHand = stack;
            default -> throw new IllegalArgumentException("Unknown hand: " + hand);
        }
        player.activeStack = null;
    }

    /** A shot ends the draw, or else empties the loaded crossbow in hand, and its projectiles join the world. */
    private void shoot(int count) {
        if (player.activeStack != null) {
            player.activeStack = null;
        } else {
            class_1799 crossbow = loaded(player.mainHand) ? player.mainHand : player.offHand;
            if (loaded(crossbow)) {
                crossbow.set(class_9334.field_49649, new class_9278(0));
            }
        }
        for (int i = 0; i < count; i++) {
            world.add(new class_1665(player));
        }
    }

    private static boolean loaded(class_1799 stack) {
        class_9278 charged = stack.method_58694(class_9334.field_49649);
        return charged != null && !charged.method_57442();
    }

    private void ticks(int count, Runnable work) {
        for (int i = 0; i < count; i++) {
            server.tick(work);
        }
    }

    private ConfigBuilder.Screen screen() {
        if (client.field_1755 instanceof ConfigBuilder.Screen screen) {
            return screen;
        }
        throw new IllegalStateException("No config screen is open");
    }

    private List<Object> entrypoints(String kind) {
        return entrypoints.getOrDefault(kind, List.of());
    }

    private static JsonObject read(String resource) throws IOException {
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
