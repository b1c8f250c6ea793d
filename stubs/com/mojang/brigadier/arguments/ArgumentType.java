// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
