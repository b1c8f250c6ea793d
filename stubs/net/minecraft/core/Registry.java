// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;

/** Holds the entries given to it, and those its loader finds for a key it is asked for. */
public class Registry<T> {
    private final Map<ResourceKey<T>, Holder<T>> holders = new HashMap<>();
    private final Function<ResourceKey<T>, T> loader;

    public Registry(Function<ResourceKey<T>, T> loader) {
        this.loader = loader;
    }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        Holder<T> holder = holders.computeIfAbsent(key, k -> {
            T value = loader.apply(k);
            return value == null ? null : new Holder<>(k, value);
        });
        if (holder == null) {
            throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        }
        return holder;
    }
}
