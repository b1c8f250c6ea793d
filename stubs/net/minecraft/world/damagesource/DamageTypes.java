// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268493_ =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", "wither"));

    private DamageTypes() {
    }
}
