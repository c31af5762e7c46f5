package com.selritor.noscope360.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_310;

/**
 * Client entrypoint. Loaded only on the client side.
 *
 * <p>Registers the {@code /noscope360} client-side command which opens the config screen.
 */
public final class NoScope360Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // /noscope360 — opens the mod's config screen. Registered as a client-only command.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("noscope360")
                        .executes(ctx -> {
                            class_310 client = class_310.method_1551();
                            // Hand the screen switch to the client's executor instead of doing it inline.
                            client.method_63588(() -> client.method_1507(NoScope360ConfigScreen.build(client.field_1755)));
                            // Returning 1 reports success to Brigadier; no path here reports
                            // failure.
                            return 1;
                        })));
    }
}
