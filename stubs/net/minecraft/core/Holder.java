// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public boolean m_203565_(ResourceKey<T> other) {
        return key.equals(other);
    }
}
