// Stand-in for Brigadier's command context (not served by any registry here).
package com.mojang.brigadier.context;

public class CommandContext<S> {
    public final S source;

    public CommandContext(S source) {
        this.source = source;
    }
}
