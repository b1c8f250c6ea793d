/*
 * Drives the boosts end to end through the booted server. Each test joins new players, feeds them
 * items with use, moves the world on with tick, and then reads the mod's stored player data and
 * active effects. Config values set inside a test are reloaded from the file before the next test.
 * Damage, heal and interact events are posted straight onto the Forge bus, so the mod's handlers
 * change their amounts in place before the asserts read them.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blueduck.compound_v.CompoundV;
import com.youraddon.v1overcharge.data.VPlayerData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class BoostTest extends BootedModTest {

    @Test
    void markerFollowsTheRunningBoostsWithTheTimeLeft() {
        // The two lengths differ, so the boosts end on separate ticks: compound at tick 100 and
        // temp at tick 300. That makes the switch from the mixed marker back to the temp marker
        // visible.
        DraveRioConfig.COMPOUND_BOOST_DURATION.set(100);
        DraveRioConfig.TEMP_BOOST_DURATION.set(300);
        ServerPlayer player = joinWithPower();
        use(player, CompoundV.COMPOUND_V, 1);
        tick(1);
        // 99 is the configured 100 less the one tick just run.
        assertEquals(99, player.m_21124_(DraveRio.V_BOOST.get()).m_19557_());

        use(player, CompoundV.TEMP_V, 1);
        tick(1);
        // With both boosts running, one mixed marker replaces the compound marker and carries the
        // longer time left: 300 less one tick.
        assertEquals(299, player.m_21124_(DraveRio.MIXED_BOOST.get()).m_19557_());
        assertFalse(player.m_21023_(DraveRio.V_BOOST.get()));

        // Ticks 2 to 100 run out the compound boost, which also zeroes its doses. The temp boost
        // has 300 - 99 = 201 ticks left, so its own marker returns.
        tick(98);
        assertEquals(0, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        assertEquals(201, player.m_21124_(DraveRio.TEMP_V_BOOST.get()).m_19557_());
        assertFalse(player.m_21023_(DraveRio.MIXED_BOOST.get()));
        // After 201 more ticks the temp boost is over too, and only the unending power from
        // joinWithPower remains.
        tick(201);
        assertTrue(player.m_21220_().stream().allMatch(e -> e.m_19544_() == CompoundV.FLIGHT));
    }

    @Test
    void boostsWithoutAPowerAreDroppedUnlessAStripIsPending() {
        ServerPlayer player = joinWithPower();
        // Four temp doses on a permanent power schedule a strip (see DrinkTest), so this player
        // keeps its four doses when the power goes.
        ServerPlayer pending = joinWithPower();
        use(player, CompoundV.COMPOUND_V, 1);
        use(pending, CompoundV.TEMP_V, 4);
        // Removing the power before the tick leaves both players' boosts with no power to ride on.
        player.m_21195_(CompoundV.FLIGHT);
        pending.m_21195_(CompoundV.FLIGHT);

        tick(1);

        assertEquals(0, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        assertFalse(player.m_21023_(DraveRio.V_BOOST.get()));
        assertEquals(4, DraveRioData.getInt(pending, DraveRioData.TB_DOSES));
    }

    @Test
    void v1OverchargedPlayerLosesTheBoostsAndDealsPlainDamage() {
        ServerPlayer player = joinWithPower();
        use(player, CompoundV.COMPOUND_V, 1);
        // With V1 overcharge marked, the dealt 10 stays 10 instead of growing to the 12.5 seen in
        // the scaling test below.
        VPlayerData.setUsedV1Overcharge(player, true);
        LivingDamageEvent dealt = new LivingDamageEvent(join(), witherDamage(player), 10.0F);
        MinecraftForge.EVENT_BUS.post(dealt);
        assertEquals(10.0F, dealt.getAmount());

        // The next tick drops the marker and the stored end time but keeps the dose count of 1.
        tick(1);

        assertFalse(player.m_21023_(DraveRio.V_BOOST.get()));
        assertEquals(0L, DraveRioData.getLong(player, DraveRioData.CV_END));
        assertEquals(1, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
    }

    @Test
    void boostsShrinkDamageTakenAndGrowDamageDealtAndHealing() {
        ServerPlayer player = joinWithPower();
        use(player, CompoundV.COMPOUND_V, 1);
        // No attacker, so this damage is only taken, by the boosted player.
        LivingHurtEvent taken = new LivingHurtEvent(player, witherDamage(null), 10.0F);
        // A new player is the victim and the boosted player the attacker.
        LivingDamageEvent dealt = new LivingDamageEvent(join(), witherDamage(player), 10.0F);
        LivingHealEvent healed = new LivingHealEvent(player, 4.0F);
        MinecraftForge.EVENT_BUS.post(taken);
        MinecraftForge.EVENT_BUS.post(dealt);
        MinecraftForge.EVENT_BUS.post(healed);
        // One compound dose at default config: taken 10 becomes 7.5, a quarter less; dealt 10
        // becomes 12.5 and heal 4 becomes 5, each a quarter more.
        assertEquals(7.5F, taken.getAmount());
        assertEquals(12.5F, dealt.getAmount());
        assertEquals(5.0F, healed.getAmount());

        // Two resistances of 0.95 together would cut more than the whole hit, yet the result is
        // 0.5, so the cut is held at 95 percent of 10.
        DraveRioConfig.COMPOUND_RESISTANCE.set(0.95);
        DraveRioConfig.TEMP_RESISTANCE.set(0.95);
        use(player, CompoundV.TEMP_V, 1);
        LivingHurtEvent floored = new LivingHurtEvent(player, witherDamage(null), 10.0F);
        MinecraftForge.EVENT_BUS.post(floored);
        assertEquals(0.5F, floored.getAmount(), 1e-6);
    }

    @Test
    void milkEndsTheBoostsButKeepsDosesAndTheCrisisWither() {
        ServerPlayer player = joinWithPower();
        ServerPlayer crisis = join();
        use(player, CompoundV.COMPOUND_V, 2);
        // Four temp doses on a powerless player bring on the temp crisis (see DrinkTest).
        use(crisis, CompoundV.TEMP_V, 4);
        tick(1);

        // The item ends the compound boost at once, before any tick, while the dose count of 2
        // stays.
        use(player, Items.f_42455_, 1);
        use(crisis, Items.f_42455_, 1);

        assertEquals(2, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
        // The boost check uses the overworld's current game time. It is already false here, but
        // the marker effect goes only on the following tick.
        assertFalse(DraveRioData.compoundBoostActive(player, server.m_129783_().m_46467_()));
        tick(1);
        assertFalse(player.m_21023_(DraveRio.V_BOOST.get()));
        // The crisis player keeps its main crisis effect through the same item, while the second
        // effect the crisis added is removed.
        assertTrue(crisis.m_21124_(MobEffects.f_19615_).m_267577_());
        assertFalse(crisis.m_21023_(MobEffects.f_216964_));
    }

    @Test
    void milkStillKillsOnAFatalBoost() {
        // A fatal chance of 1.0 makes the fourth dose certainly fatal, so the outcome does not
        // hang on a random roll.
        DraveRioConfig.FATAL_DOSE_4.set(1.0);
        ServerPlayer player = joinWithPower();
        use(player, CompoundV.COMPOUND_V, 4);

        // The death comes when the item ends the fatal boost, not on a later tick.
        use(player, Items.f_42455_, 1);

        assertTrue(player.m_21224_());
        // Exactly one death message, so the kill is not repeated; the death also clears the stored
        // doses.
        assertEquals(1, count(player, player.m_36316_().getName() + " made a Compound V overdose"));
        assertEquals(0, DraveRioData.getInt(player, DraveRioData.CV_DOSES));
    }

    @Test
    void antiVAndChestBlastEndTheBoosts() {
        ServerPlayer drinker = joinWithPower();
        ServerPlayer injected = joinWithPower();
        ServerPlayer blastRemoved = joinWithPower();
        ServerPlayer blastRunOut = joinWithPower();
        use(drinker, CompoundV.COMPOUND_V, 1);
        use(injected, CompoundV.TEMP_V, 1);
        // One player gets a 600-tick chest blast that the test removes by hand, the other a 5-tick
        // one that runs out inside tick(5).
        blastRemoved.m_7292_(new MobEffectInstance(CompoundV.CHEST_BLAST, 600, 0));
        blastRunOut.m_7292_(new MobEffectInstance(CompoundV.CHEST_BLAST, 5, 0));
        use(blastRemoved, CompoundV.COMPOUND_V, 1);
        use(blastRunOut, CompoundV.TEMP_V, 1);

        use(drinker, CompoundV.ANTI_V, 1);
        // The injector is applied by another player through an entity interact event, with the
        // boosted player as the target.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(
                join(), new ItemStack(CompoundV.ANTI_V_INJECTOR), injected));
        blastRemoved.m_21195_(CompoundV.CHEST_BLAST);
        tick(5);

        assertEquals(0, DraveRioData.getInt(drinker, DraveRioData.CV_DOSES));
        assertEquals(0, DraveRioData.getInt(injected, DraveRioData.TB_DOSES));
        assertEquals(0, DraveRioData.getInt(blastRemoved, DraveRioData.CV_DOSES));
        assertEquals(0, DraveRioData.getInt(blastRunOut, DraveRioData.TB_DOSES));
    }

    @Test
    void v1CuresATempCrisis() {
        // A powerless player with four temp doses is in the temp crisis before V1 is used.
        ServerPlayer player = join();
        use(player, CompoundV.TEMP_V, 4);

        use(player, CompoundV.V1, 1);

        // V1 both clears the crisis flag and leaves the player with no effects at all.
        assertFalse(DraveRioData.getBool(player, DraveRioData.TA_CRISIS));
        assertTrue(player.m_21220_().isEmpty());
    }
}
