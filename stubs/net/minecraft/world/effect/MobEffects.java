// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 0x5A6C81);
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final MobEffect f_19610_ = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final MobEffect f_19612_ = register("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, 0x484D48);
    public static final MobEffect f_19615_ = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL, 0x292721);

    private MobEffects() {
    }

    /**
     * Vanilla registers its effects in the built-in registry with fixed numeric ids, not the Forge
     * registry this fills.
     */
    private static MobEffect register(String name, MobEffectCategory category, int color) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), new MobEffect(category, color));
    }
}
