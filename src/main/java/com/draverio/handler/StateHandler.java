/*
 * Keeps the mod's per-entity state in step with milk, death, respawn and login on the server.
 * Drinking the item Items.f_42455_ ends all boosts but keeps dose counts. It puts back the endless
 * crisis effect that onTempAlone gives and still kills a player whose fatal Compound roll is
 * pending. Death and death respawns wipe all stored values, other clones carry them over, and
 * locked players lose powers on login.
 */
package com.draverio.handler;

import com.draverio.DraveRio;
import com.draverio.DraveRioConfig;
import com.draverio.DraveRioData;
import com.draverio.util.PowerUtil;
import com.draverio.util.DraveRioDeath;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = DraveRio.MODID)
public final class StateHandler {

    private StateHandler() {
    }

    @SubscribeEvent
    public static void onMilkFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (event.getItem().m_41720_() != Items.f_42455_) {
            return;
        }

        LivingEntity entity = event.getEntity();
        // Both flags are read before the clearing steps below, because those steps reset CV_FATAL
        // and would hide the pending fatal outcome.
        boolean fatal = DraveRioData.getBool(entity, DraveRioData.CV_FATAL)
                && DraveRioData.getLong(entity, DraveRioData.CV_END) > entity.m_9236_().m_46467_();
        boolean witherCrisis = DraveRioData.getBool(entity, DraveRioData.TA_CRISIS);

        DraveRioData.endBoostsKeepDoses(entity);
        DraveRioData.setBool(entity, DraveRioData.CV_FATAL, false);
        entity.m_21195_(DraveRio.V_BOOST.get());
        entity.m_21195_(DraveRio.TEMP_V_BOOST.get());
        entity.m_21195_(DraveRio.MIXED_BOOST.get());

        // Milk clears all effects, so the temp crisis wither is reapplied
        if (witherCrisis) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, -1,
                    DraveRioConfig.TEMP_A_WITHER_AMPLIFIER.get(), false, true, true));
        }

        // Kills only for a player with a live fatal roll, so milk cannot be used to escape a fatal
        // dose.
        if (fatal && entity instanceof ServerPlayer player) {
            DraveRioDeath.killCompound(player);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        DraveRioData.clearAll(event.getEntity());
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // A respawn after death starts clean. Other clones pass the original's persistent data to
        // m_128391_ on the new entity, so the stored values follow the player.
        if (event.isWasDeath()) {
            DraveRioData.clearAll(event.getEntity());
            return;
        }
        event.getEntity().getPersistentData().m_128391_(event.getOriginal().getPersistentData());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (PowerUtil.isLocked(event.getEntity())) {
            PowerUtil.stripPowers(event.getEntity());
        }
    }
}
