// Stand-in for Brigadier's dispatcher (not served by any registry here): keeps literal commands and runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> literal) {
        literals.put(literal.name, literal);
    }

    /** Runs a typed line (without its slash); an unknown command throws. */
    public int execute(String input, S source) {
        String name = input.trim().split("\\s+")[0];
        LiteralArgumentBuilder<S> literal = literals.get(name);
        if (literal == null || literal.command == null) {
            throw new IllegalArgumentException("Unknown command: " + name);
        }
        return literal.command.run(new CommandContext<>(source));
    }
}
