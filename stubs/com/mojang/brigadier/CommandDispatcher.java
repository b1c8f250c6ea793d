// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Runs one line, its words separated by spaces. */
    public int execute(String input, S source) throws CommandSyntaxException {
        return root.run(input.trim().split("\\s+"), 0, new CommandContext<>(source));
    }
}
