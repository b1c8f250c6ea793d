// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    /** Milk removes every effect of the one who drinks it. */
    public static final Item f_42455_ = ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "milk_bucket"), new Item() {
        @Override
        public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
            List.copyOf(user.m_21220_()).stream().map(MobEffectInstance::m_19544_).forEach(user::m_21195_);
            return stack;
        }
    });

    private Items() {
    }
}
