// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    public <I extends V> I register(ResourceLocation id, I value) {
        keys.put(value, id);
        return value;
    }

    /** Null for an object that was never registered. */
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }
}
