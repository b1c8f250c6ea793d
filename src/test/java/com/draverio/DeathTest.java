/*
 * Checks the three paths by which the mod kills a player: a fatal compound boost running out,
 * heavy damage from witherDamage during a temp crisis, and V1 used while locked. Each test asserts
 * the death, a single matching death message, and stored data cleared afterwards.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blueduck.compound_v.CompoundV;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.Test;

class DeathTest extends BootedModTest {

    @Test
    void fatalCompoundBoostThatRunsOutKillsOnceAndTheDeathClearsTheData() {
        DraveRioConfig.FATAL_DOSE_4.set(1.0);
        // The boost lasts 5 ticks, so tick(10) passes its end.
        DraveRioConfig.COMPOUND_BOOST_DURATION.set(5);
        ServerPlayer player = joinWithPower();
        // The temp dose comes first so the test can show that its stored doses are also cleared by
        // the death.
        use(player, CompoundV.TEMP_V, 1);
        use(player, CompoundV.COMPOUND_V, 4);
        assertTrue(DraveRioData.getBool(player, DraveRioData.CV_FATAL));

        tick(10);

        assertTrue(player.m_21224_());
        assertEquals(1, count(player, player.m_36316_().getName() + " made a Compound V overdose"));
        assertEquals(0, DraveRioData.getInt(player, DraveRioData.TB_DOSES));
    }

    @Test
    void lethalWitherInATempCrisisIsReplacedByTheTempDeath() {
        ServerPlayer player = join();
        use(player, CompoundV.TEMP_V, 4);

        // Forge's post returns true when the event was cancelled: 1 point passes through, 20 is
        // cancelled and replaced by the mod's own death.
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(player, witherDamage(null), 1.0F)));
        assertFalse(player.m_21224_());
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(player, witherDamage(null), 20.0F)));

        assertTrue(player.m_21224_());
        assertEquals(1, count(player, player.m_36316_().getName() + " Has Taken too many Temp-V"));
        // The crisis flag is cleared by the death.
        assertFalse(DraveRioData.getBool(player, DraveRioData.TA_CRISIS));
    }

    @Test
    void v1DrunkWhileLockedKills() {
        ServerPlayer player = joinWithPower();
        // Setting LOCKED directly skips the strip that DrinkTest goes through to reach it.
        DraveRioData.setBool(player, DraveRioData.LOCKED, true);

        use(player, CompoundV.V1, 1);

        assertTrue(player.m_21224_());
        assertEquals(1, count(player, player.m_36316_().getName() + " body didn't support the V1"));
        assertFalse(DraveRioData.getBool(player, DraveRioData.LOCKED));
    }
}
