/*
 * Exercises the mod's decision rules directly. These cover which effects count as qualifying
 * powers by namespace, path and class; whether a power is temp or permanent by its duration; how
 * fatal chance and crisis tables follow the dose; and what the config switches turn off when doses
 * are taken.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blueduck.compound_v.CompoundV;
import blueduck.compound_v.effect.PowerEffect;
import com.draverio.effect.BoostEffect;
import com.draverio.util.PowerUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class RulesTest extends BootedModTest {

    /**
     * Registers an extra effect under a chosen id, so namespace, path and class can be varied
     * separately.
     */
    private static MobEffect registered(String namespace, String path, MobEffect effect) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(namespace, path), effect);
    }

    @Test
    void qualifyingPowersFollowNamespacesExclusionsAndThePowerPackage() {
        assertTrue(PowerUtil.isQualifyingPower(CompoundV.FLIGHT));
        // In the compound_v namespace the class decides: a BoostEffect is refused, while FLIGHT, a
        // PowerEffect, passes.
        assertFalse(PowerUtil.isQualifyingPower(registered("compound_v", "foreign", new BoostEffect(0))));
        // Some paths are excluded even with the right class.
        assertFalse(PowerUtil.isQualifyingPower(registered("compound_v", "nullify", new PowerEffect())));
        // In these other namespaces a BoostEffect qualifies.
        assertTrue(PowerUtil.isQualifyingPower(registered("compound_v_advanced", "speed", new BoostEffect(0))));
        assertTrue(PowerUtil.isQualifyingPower(registered("v1_overcharge", "surge", new BoostEffect(0))));
        assertTrue(PowerUtil.isQualifyingPower(registered("compound_v_tweaks", "shield", new BoostEffect(0))));
        // Path exclusions apply in the tweaks namespace too.
        assertFalse(PowerUtil.isQualifyingPower(registered("compound_v_tweaks", "anti_v_exposure", new BoostEffect(0))));
        // An unlisted namespace fails even with a PowerEffect.
        assertFalse(PowerUtil.isQualifyingPower(registered("other_mod", "power", new PowerEffect())));
        assertFalse(PowerUtil.isQualifyingPower(DraveRio.V_BOOST.get()));
        assertFalse(PowerUtil.isQualifyingPower(MobEffects.f_19615_));
        // An effect that was never registered has no id and does not qualify.
        assertFalse(PowerUtil.isQualifyingPower(new PowerEffect()));
    }

    @Test
    void aPowerThatRunsOutIsTempAndOneWithoutEndIsPermanent() {
        ServerPlayer player = join();
        // The unending effect is not a power, so only the 600-tick power counts, and the player is
        // temp.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, -1, 0));
        player.m_7292_(new MobEffectInstance(CompoundV.FLIGHT, 600, 0));
        assertTrue(PowerUtil.hasTempPower(player));
        assertFalse(PowerUtil.hasPermanentPower(player));

        // Once the power is given again with -1, the player counts as permanent and no longer as
        // temp.
        player.m_7292_(new MobEffectInstance(CompoundV.FLIGHT, -1, 0));
        assertFalse(PowerUtil.hasTempPower(player));
        assertTrue(PowerUtil.hasPermanentPower(player));
    }

    @Test
    void fatalChanceAndCrisisFollowTheDose() {
        DraveRioConfig.FATAL_DOSE_5.set(0.5);
        // Dose 3 is within the safe doses, so 0.0; dose 5 reads the value just set; dose 9 gives
        // 1.0, the same as the dose7 default LoadTest reads.
        assertEquals(0.0, DraveRioConfig.fatalChance(3));
        assertEquals(0.5, DraveRioConfig.fatalChance(5));
        assertEquals(1.0, DraveRioConfig.fatalChance(9));
        // Each array holds four amplifier and tick pairs, in the order DrinkTest checks its
        // effects after the fourth dose.
        assertArrayEquals(new int[] {1, 1200, 1, 2400, 2, 2400, 1, 1200}, DraveRioConfig.compoundCrisis(3));
        assertArrayEquals(new int[] {2, 1200, 2, 3600, 2, 3600, 2, 1200}, DraveRioConfig.compoundCrisis(5));
        assertArrayEquals(new int[] {4, 2400, 4, 6000, 3, 6000, 3, 2400}, DraveRioConfig.compoundCrisis(9));
    }

    @Test
    void switchesTurnTracksAndCrisesOff() {
        // With both crises off, the messages lose the /3 suffix and the warnings, and no effect
        // beyond the power is added.
        DraveRioConfig.ENABLE_COMPOUND_CRISIS.set(false);
        DraveRioConfig.ENABLE_TEMP_ON_PERMANENT_CRISIS.set(false);
        ServerPlayer player = joinWithPower();
        use(player, CompoundV.COMPOUND_V, 3);
        assertEquals("Compound V dose 3", lastMessage(player));
        use(player, CompoundV.COMPOUND_V, 5);
        // The count reaches 8, beyond the default max of 7 that LoadTest reads.
        assertEquals("Compound V dose 8", lastMessage(player));
        use(player, CompoundV.TEMP_V, 4);
        assertEquals("Temp V dose 4", lastMessage(player));
        assertTrue(player.m_21220_().stream().allMatch(e -> e.m_19544_() == CompoundV.FLIGHT));
        // 200 ticks after four temp doses the power is still there, so no strip happens with the
        // permanent crisis off.
        tick(200);
        assertTrue(player.m_21023_(CompoundV.FLIGHT));

        DraveRioConfig.ENABLE_COMPOUND_BOOST.set(false);
        DraveRioConfig.ENABLE_TEMP_ON_PERMANENT.set(false);
        DraveRioConfig.ENABLE_TEMP_ALONE.set(false);
        ServerPlayer powerless = join();
        // With the boost switches off, further doses are not counted: 8 and 4 stay, and a
        // powerless player counts no temp doses.
        use(player, CompoundV.COMPOUND_V, 1);
        use(player, CompoundV.TEMP_V, 1);
        use(powerless, CompoundV.TEMP_V, 4);
        assertEquals(8, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        assertEquals(4, DraveRioData.getInt(player, DraveRioData.TB_DOSES));
        assertEquals(0, DraveRioData.getInt(powerless, DraveRioData.TA_DOSES));
    }
}
