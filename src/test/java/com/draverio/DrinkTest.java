/*
 * Walks the dose counters for Compound V and Temp V from the first drink past the safe limit. Each
 * test reads the chat line after each use and the effects added, covering the crisis each drink
 * brings, the cure Compound V gives a temp crisis, and the strip and lock that follow four temp
 * doses on a permanent power.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import blueduck.compound_v.CompoundV;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class DrinkTest extends BootedModTest {

    @Test
    void compoundVOnAPermanentPowerCountsDosesUpToTheMax() {
        // Zero fatal chances keep the player alive through doses 4 and 5, and a max of 5 caps the
        // count.
        DraveRioConfig.FATAL_DOSE_4.set(0.0);
        DraveRioConfig.FATAL_DOSE_5.set(0.0);
        DraveRioConfig.COMPOUND_MAX_DOSES.set(5);
        ServerPlayer player = joinWithPower();

        use(player, CompoundV.COMPOUND_V, 1);
        // The 3 after the slash is the safe dose count shown in the message.
        assertEquals("Compound V dose 1/3", lastMessage(player));
        use(player, CompoundV.COMPOUND_V, 2);
        assertEquals("Compound V dose 3/3 WARNING NEXT DOSE COULD BE RISKY", lastMessage(player));
        // No crisis effect yet at the third dose.
        assertFalse(player.m_21023_(MobEffects.f_19604_));
        use(player, CompoundV.COMPOUND_V, 1);
        assertEquals("Compound V dose RISKY DOSE", lastMessage(player));
        // The fourth dose brings four amplifier and tick pairs, 1/1200, 1/2400, 2/2400 and 1/1200,
        // the same ones RulesTest expects from compoundCrisis(3).
        assertEffect(player, MobEffects.f_19604_, 1, 1200);
        assertEffect(player, MobEffects.f_19613_, 1, 2400);
        assertEffect(player, MobEffects.f_19612_, 2, 2400);
        assertEffect(player, MobEffects.f_19597_, 1, 1200);
        // Three more doses would make 7, but the count stops at the max of 5.
        use(player, CompoundV.COMPOUND_V, 3);
        assertEquals(5, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
    }

    @Test
    void compoundVCountsNothingWithoutAPermanentPower() {
        ServerPlayer powerless = join();
        ServerPlayer tempPower = join();
        // A 600-tick power runs out, so it is treated like no power at all.
        tempPower.m_7292_(new MobEffectInstance(CompoundV.FLIGHT, 600, 0));

        use(powerless, CompoundV.COMPOUND_V, 1);
        use(tempPower, CompoundV.COMPOUND_V, 1);

        assertEquals(0, DraveRioData.getInt(powerless, DraveRioData.CV_DOSES));
        assertEquals(0, DraveRioData.getInt(tempPower, DraveRioData.CV_DOSES));
        // Neither player is sent any message.
        assertTrue(powerless.received.isEmpty() && tempPower.received.isEmpty());
    }

    @Test
    void tempVWithoutAPowerEndsInAWitherCrisisThatCompoundVCures() {
        ServerPlayer player = join();
        use(player, CompoundV.TEMP_V, 1);
        assertEquals("Temp V dose 1/3", lastMessage(player));
        use(player, CompoundV.TEMP_V, 2);
        assertEquals("Temp V dose 3/3 WARNING NEXT DOSE COULD BE RISKY", lastMessage(player));
        assertFalse(player.m_21023_(MobEffects.f_19615_));

        // The fourth temp dose without a power starts the crisis: one marked effect plus two more
        // at amplifier 0 for 6000 ticks.
        use(player, CompoundV.TEMP_V, 1);
        assertTrue(player.m_21124_(MobEffects.f_19615_).m_267577_());
        assertEffect(player, MobEffects.f_216964_, 0, 6000);
        assertEffect(player, MobEffects.f_19610_, 0, 6000);

        // Compound V ends the crisis: flag off and every effect gone.
        use(player, CompoundV.COMPOUND_V, 1);
        assertFalse(DraveRioData.getBool(player, DraveRioData.TA_CRISIS));
        assertTrue(player.m_21220_().isEmpty());
    }

    @Test
    void tempVOnAPermanentPowerBoostsThenStripsAndLocks() {
        ServerPlayer player = joinWithPower();
        use(player, CompoundV.TEMP_V, 1);
        Component message = player.received.get(player.received.size() - 1);
        assertEquals("Temp V dose 1/3", message.getString());
        // The two asserted colours belong to the message itself and to its first sibling, so the
        // dose line is styled in two parts.
        assertEquals(0x0000AA, message.m_7383_().m_131135_().m_131265_());
        assertEquals(0x00AA00, message.m_7360_().get(0).m_7383_().m_131135_().m_131265_());
        // The temp boost marker appears only after a tick.
        tick(1);
        assertTrue(player.m_21023_(DraveRio.TEMP_V_BOOST.get()));

        // Doses 2 to 4; the fourth on a permanent power adds six effects, each at amplifier 4 for
        // 100 ticks.
        use(player, CompoundV.TEMP_V, 3);
        for (var effect : List.of(MobEffects.f_19610_, MobEffects.f_216964_, MobEffects.f_19597_,
                MobEffects.f_19613_, MobEffects.f_19604_, MobEffects.f_19612_)) {
            assertEffect(player, effect, 4, 100);
        }
        // The strip lands when those 100 ticks end: the power is still there after 99 ticks and
        // gone after the 100th.
        tick(99);
        assertTrue(player.m_21023_(CompoundV.FLIGHT));
        tick(1);
        assertFalse(player.m_21023_(CompoundV.FLIGHT));
        assertFalse(player.m_21023_(DraveRio.TEMP_V_BOOST.get()));
        assertFalse(DraveRioData.tempBoostActive(player, server.m_129783_().m_46467_()));
        // The strip also sets LOCKED, which keeps later powers from sticking.
        assertTrue(DraveRioData.getBool(player, DraveRioData.LOCKED));

        // While locked, either drink removes a newly given unending power again and counts no
        // doses.
        for (var drink : List.of(CompoundV.COMPOUND_V, CompoundV.TEMP_V)) {
            player.m_7292_(new MobEffectInstance(CompoundV.FLIGHT, -1, 0));
            use(player, drink, 1);
            assertFalse(player.m_21023_(CompoundV.FLIGHT));
        }
        assertEquals(0, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        assertEquals(0, DraveRioData.getInt(player, DraveRioData.TB_DOSES));
        // Logging in also removes a power given while locked.
        player.m_7292_(new MobEffectInstance(CompoundV.FLIGHT, -1, 0));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertFalse(player.m_21023_(CompoundV.FLIGHT));
    }
}
