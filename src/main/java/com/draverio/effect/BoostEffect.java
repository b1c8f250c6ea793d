/*
 * Declares a beneficial mob effect with a color chosen by the caller and no behavior of its own.
 */
package com.draverio.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class BoostEffect extends MobEffect {
    public BoostEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
    }
}
