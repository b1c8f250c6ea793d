// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A node of the command tree; here the builders are the tree. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    /** Takes the word as this node's, putting what it reads in the context; false if it is not. */
    protected abstract boolean accept(String word, CommandContext<S> context) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Runs the words from index on below this node; a node the source may not use is not there. */
    public int run(String[] words, int index, CommandContext<S> context) throws CommandSyntaxException {
        if (index == words.length && command != null) {
            return command.run(context);
        }
        for (ArgumentBuilder<S, ?> child : children) {
            if (index < words.length && child.requirement.test(context.getSource()) && child.accept(words[index], context)) {
                return child.run(words, index + 1, context);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
