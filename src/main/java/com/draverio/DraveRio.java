/*
 * Registers three mob effects, each a BoostEffect built with its own number, through a deferred
 * register under the mod id, then at mod construction attaches that register to the mod event bus
 * and registers the common config.
 */
package com.draverio;

import com.draverio.effect.BoostEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(DraveRio.MODID)
public class DraveRio {

    public static final String MODID = "v_boost";

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);

    public static final RegistryObject<MobEffect> V_BOOST =
            EFFECTS.register("v_boost", () -> new BoostEffect(0x1E4DFF));
    public static final RegistryObject<MobEffect> TEMP_V_BOOST =
            EFFECTS.register("temp_v_boost", () -> new BoostEffect(0x1FAF4A));
    public static final RegistryObject<MobEffect> MIXED_BOOST =
            EFFECTS.register("mixed_boost", () -> new BoostEffect(0x248F7A));

    public DraveRio() {
        // Without attaching to the mod bus, the suppliers never run and the RegistryObject fields
        // stay empty.
        EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DraveRioConfig.SPEC);
    }
}
