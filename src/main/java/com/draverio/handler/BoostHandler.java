/*
 * Runs two timed boosts, compound and temp, that are stored in per-player DraveRioData and
 * compared against level game time. On each player tick it expires, strips or cancels the boosts,
 * then keeps exactly one marker effect in step with them. Hurt, damage and heal events add up the
 * configured bonuses of whichever boosts are active and enabled, and scale the amount with them. A
 * separate listener replaces a lethal hit during a temp crisis with the mod's own death. An
 * injector interaction is routed to DrinkHandler, and static helpers clear groups of crisis
 * effects.
 */
package com.draverio.handler;

import com.draverio.DraveRio;
import com.draverio.DraveRioConfig;
import com.draverio.DraveRioData;
import com.draverio.util.PowerUtil;
import com.draverio.util.DraveRioDeath;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = DraveRio.MODID)
public final class BoostHandler {
    private BoostHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of the tick runs, and only for server players, so each player is
        // processed once per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_() || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // An overcharged player loses both boosts, and the rest of the tick is skipped.
        if (PowerUtil.isV1Overcharged(player)) {
            DrinkHandler.clearBoosts(player);
            return;
        }

        // This is the same tick clock that the stored end stamp and strip stamp are written in.
        long now = player.m_9236_().m_46467_();
        // An expired compound dose ends the boost, and kills if it was marked fatal
        if (DraveRioData.getInt(player, DraveRioData.CV_DOSES) > 0 && DraveRioData.getLong(player, DraveRioData.CV_END) <= now && DraveRioData.getLong(player, DraveRioData.CV_END) > 0) {
            // The fatal flag is read before clearCompoundBoost so its value survives for the check
            // below.
            boolean fatal = DraveRioData.getBool(player, DraveRioData.CV_FATAL);
            DraveRioData.clearCompoundBoost(player);
            if (fatal) {
                DraveRioDeath.killCompound(player);
                return;
            }
        }

        // The marker is synced before the strip check, so a strip that fires on this tick still
        // removes the marker at the end of the tick.
        syncBoostEffect(player, now);
        long stripAt = DraveRioData.getLong(player, DraveRioData.TB_STRIP);
        // A stamp of 0 means no strip is pending. For example, with stripAt=1000, the strip fires
        // on the first tick where now is 1000 or later.
        if (DraveRioConfig.ENABLE_TEMP_ON_PERMANENT_CRISIS.get() && stripAt > 0L && now >= stripAt) {
            // The stamp is zeroed first so the strip fires only once.
            DraveRioData.setLong(player, DraveRioData.TB_STRIP, 0L);
            PowerUtil.stripPowers(player);
            DraveRioData.clearCompoundBoost(player);
            DraveRioData.clearTempBoost(player);
            DraveRioData.setBool(player, DraveRioData.LOCKED, true);
            clearBoostEffects(player);
            return;
        }

        // An active boost is cancelled when the player has no qualifying power, but not while a
        // strip is still pending. In that case the strip block above handles the boost when it
        // fires.
        if ((DraveRioData.compoundBoostActive(player, now) || DraveRioData.tempBoostActive(player, now)) && !PowerUtil.hasQualifyingPower(player) && stripAt <= 0L) {
            DraveRioData.clearCompoundBoost(player);
            DraveRioData.clearTempBoost(player);
            clearBoostEffects(player);
        }
    }

    private static void syncBoostEffect(ServerPlayer player, long now) {
        // Each flag is gated by its config, so a boost that is disabled counts as off here even if
        // its data is still active.
        boolean compound = DraveRioConfig.ENABLE_COMPOUND_BOOST.get() && DraveRioData.compoundBoostActive(player, now);
        boolean temp = DraveRioConfig.ENABLE_TEMP_ON_PERMANENT.get() && DraveRioData.tempBoostActive(player, now);
        if (compound && temp) {
            applyMarker(player, DraveRio.MIXED_BOOST.get(), remaining(player, now));
            player.m_21195_(DraveRio.V_BOOST.get());
            player.m_21195_(DraveRio.TEMP_V_BOOST.get());
        } else if (compound) {
            applyMarker(player, DraveRio.V_BOOST.get(), remaining(player, now));
            player.m_21195_(DraveRio.TEMP_V_BOOST.get());
            player.m_21195_(DraveRio.MIXED_BOOST.get());
        } else if (temp) {
            applyMarker(player, DraveRio.TEMP_V_BOOST.get(), remaining(player, now));
            player.m_21195_(DraveRio.V_BOOST.get());
            player.m_21195_(DraveRio.MIXED_BOOST.get());
        } else {
            clearBoostEffects(player);
        }
    }

    // Ticks left on the longer of the two boosts, at least one second
    private static int remaining(ServerPlayer player, long now) {
        // An unset end of 0 loses to the other end in the max. For example, with CV_END=1200,
        // TB_END=1500 and now=1480, the result is 20. With now=1495 the raw value is 5, which is
        // clamped up to 20.
        long end = Math.max(DraveRioData.getLong(player, DraveRioData.CV_END), DraveRioData.getLong(player, DraveRioData.TB_END));
        return (int) Math.max(20, end - now);
    }

    private static void applyMarker(ServerPlayer player, MobEffect effect, int duration) {
        // The effect is applied at amplifier 0, not ambient, with particles hidden and the icon
        // shown. It is reapplied every tick with the recomputed duration.
        player.m_7292_(new MobEffectInstance(effect, duration, 0, false, false, true));
    }

    private static void clearBoostEffects(ServerPlayer player) {
        player.m_21195_(DraveRio.V_BOOST.get());
        player.m_21195_(DraveRio.TEMP_V_BOOST.get());
        player.m_21195_(DraveRio.MIXED_BOOST.get());
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer victim) {
            long now = victim.m_9236_().m_46467_();
            // Resistances from both boosts add together. The multiplier is floored at 0.05, so a
            // hit is never fully cancelled. For example, 0.6+0.5 gives 1-1.1=-0.1, which is raised
            // to 0.05, so a 10-damage hit becomes 0.5.
            double resistance = 0.0D;
            if (DraveRioConfig.ENABLE_COMPOUND_BOOST.get() && DraveRioData.compoundBoostActive(victim, now)) {
                resistance += DraveRioConfig.COMPOUND_RESISTANCE.get();
            }
            if (DraveRioConfig.ENABLE_TEMP_ON_PERMANENT.get() && DraveRioData.tempBoostActive(victim, now)) {
                resistance += DraveRioConfig.TEMP_RESISTANCE.get();
            }
            if (resistance > 0.0D) {
                event.setAmount(event.getAmount() * (float) Math.max(0.05D, 1.0D - resistance));
            }
        }
    }

    @SubscribeEvent
    public static void onOutgoingDamage(LivingDamageEvent event) {
        // The mod's own compound and temp death damage is left unscaled.
        if (event.getEntity().m_9236_().m_5776_() || event.getSource().m_276093_(DraveRioDeath.COMPOUND) || event.getSource().m_276093_(DraveRioDeath.TEMP)) {
            return;
        }

        // The attacker is m_7639_ when it is non-null, otherwise m_7640_. Any entity that is not a
        // boosted server player leaves the amount unchanged.
        event.setAmount(boostOutgoing(event.getAmount(), event.getSource().m_7639_() != null ? event.getSource().m_7639_() : event.getSource().m_7640_()));
    }

    private static float boostOutgoing(float amount, Entity attackerEntity) {
        if (!(attackerEntity instanceof ServerPlayer attacker) || PowerUtil.isV1Overcharged(attacker)) {
            return amount;
        }

        long now = attacker.m_9236_().m_46467_();
        double damage = 0.0D;
        if (DraveRioConfig.ENABLE_COMPOUND_BOOST.get() && DraveRioData.compoundBoostActive(attacker, now)) {
            damage += DraveRioConfig.COMPOUND_DAMAGE.get();
        }
        if (DraveRioConfig.ENABLE_TEMP_ON_PERMANENT.get() && DraveRioData.tempBoostActive(attacker, now)) {
            damage += DraveRioConfig.TEMP_DAMAGE.get();
        }
        // Bonuses add before they are applied. For example, 0.25+0.5 gives a multiplier of 1.75,
        // so 8 damage becomes 14.
        return damage <= 0.0D ? amount : amount * (float) (1.0D + damage);
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_9236_().m_5776_()) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        double regen = 0.0D;
        if (DraveRioConfig.ENABLE_COMPOUND_BOOST.get() && DraveRioData.compoundBoostActive(player, now)) {
            regen += DraveRioConfig.COMPOUND_REGEN.get();
        }
        if (DraveRioConfig.ENABLE_TEMP_ON_PERMANENT.get() && DraveRioData.tempBoostActive(player, now)) {
            regen += DraveRioConfig.TEMP_REGEN.get();
        }
        if (regen > 0.0D) {
            // No cap is applied. For example, a regen value of 0.5 turns a 4-point heal into 6.
            event.setAmount(event.getAmount() * (float) (1.0D + regen));
        }
    }

    @SubscribeEvent
    public static void onWitherKill(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_9236_().m_5776_()) {
            return;
        }
        // This only applies when the temp-alone feature is enabled and the player is marked in a
        // temp crisis.
        if (!DraveRioConfig.ENABLE_TEMP_ALONE.get() || !DraveRioData.getBool(player, DraveRioData.TA_CRISIS)) {
            return;
        }
        if (!event.getSource().m_276093_(DamageTypes.f_268493_)) {
            return;
        }
        // The hit counts as lethal when health minus damage is 0 or less. For example, 3 health
        // against 3 damage is cancelled, while 3 health against 2 damage passes through.
        if (player.m_21223_() - event.getAmount() > 0.0F) {
            return;
        }
        // Cancelling the event stops the normal death, and killTemp delivers the mod's own death
        // instead.
        event.setCanceled(true);
        DraveRioDeath.killTemp(player);
    }

    @SubscribeEvent
    public static void onInject(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity().m_9236_().m_5776_() || event.getItemStack().m_41619_()) {
            return;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        // The item is matched by its full registry id string. An unregistered item gives a null id
        // and is ignored, and the target must be a living entity.
        if (id != null && "compound_v_tweaks:anti_v_injector".equals(id.toString()) && event.getTarget() instanceof LivingEntity target) {
            DrinkHandler.onAntiV(target);
        }
    }

    private static boolean isBoostedDamage(LivingHurtEvent event, ServerPlayer attacker) {
        // This is true when both source entities are the attacker itself.
        if (event.getSource().m_7640_() == attacker && event.getSource().m_7639_() == attacker) {
            return true;
        }
        // Asks the Compound V mod, if present, whether the current damage comes from a power
        try {
            // The method is looked up by name and invoked as a static method with a null receiver.
            // If the class or method is missing, or the invocation fails, the result is false, and
            // any non-Boolean result also counts as false.
            Class<?> effect = Class.forName("blueduck.compound_v.effect.CompoundVEffect");
            return Boolean.TRUE.equals(effect.getMethod("isPowerDamage").invoke(null));
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    public static void clearCompoundCrisisEffects(LivingEntity entity) {
        // Nothing is removed unless the entity's CV_CRISIS flag is set.
        if (!DraveRioData.getBool(entity, DraveRioData.CV_CRISIS)) {
            return;
        }
        entity.m_21195_(MobEffects.f_19604_);
        entity.m_21195_(MobEffects.f_19613_);
        entity.m_21195_(MobEffects.f_19612_);
        entity.m_21195_(MobEffects.f_19597_);
    }

    public static void clearTempCrisisExceptWither(LivingEntity entity) {
        // Six effects are removed with no flag check, so a caller must decide itself when this
        // applies.
        entity.m_21195_(MobEffects.f_216964_);
        entity.m_21195_(MobEffects.f_19610_);
        entity.m_21195_(MobEffects.f_19597_);
        entity.m_21195_(MobEffects.f_19613_);
        entity.m_21195_(MobEffects.f_19604_);
        entity.m_21195_(MobEffects.f_19612_);
    }

    public static MobEffectInstance copy(MobEffectInstance instance) {
        // The copy constructor returns a separate instance, so changes to it leave the original
        // untouched.
        return new MobEffectInstance(instance);
    }
}
