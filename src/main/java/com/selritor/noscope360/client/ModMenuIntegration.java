package com.selritor.noscope360.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Hooks this mod into Mod Menu's "Configure" button.
 */
public final class ModMenuIntegration implements ModMenuApi {
    /**
     * Matches ConfigScreenFactory's single method, which takes the parent screen and returns the
     * config screen.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return NoScope360ConfigScreen::build;
    }
}
