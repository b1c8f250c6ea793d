/*
 * Tracks the mod's drinks on the server and applies dose counting, crisis effects and fatal
 * outcomes when one is finished. onStart records a power Snapshot per entity UUID in SNAPSHOTS,
 * and onFinish removes it and routes by item id to the Compound V, Temp V, V1 or Anti-V handlers.
 * Those handlers then read and write per-entity values through DraveRioData, apply effects and
 * send a colored dose message. Separate effect listeners clear both boosts when the chest_blast
 * effect is removed or expires.
 */
package com.draverio.handler;

import com.draverio.DraveRio;
import com.draverio.DraveRioConfig;
import com.draverio.DraveRioData;
import com.draverio.util.PowerUtil;
import com.draverio.util.DraveRioDeath;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = DraveRio.MODID)
public final class DrinkHandler {

    // Power state captured when a tracked drink starts being used, consumed when it finishes.
    private static final Map<UUID, Snapshot> SNAPSHOTS = new ConcurrentHashMap<>();

    private DrinkHandler() {
    }

    /**
     * Records powers at the moment use begins, so onFinish can decide from the state held before
     * the drink finished rather than after.
     */
    @SubscribeEvent
    public static void onStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        String item = itemId(event);
        if (item == null) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (isTrackedDrink(item)) {
            SNAPSHOTS.put(entity.m_20148_(), Snapshot.capture(entity));
        }
    }

    /**
     * LOW priority makes this run after listeners at normal or higher priority on the same Finish
     * event.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        String item = itemId(event);
        if (item == null) {
            return;
        }

        // With no recorded start, EMPTY (all false) is used. onCompound then stops at the
        // qualifying check, and onTemp takes the not-permanent branch.
        Snapshot before = SNAPSHOTS.remove(player.m_20148_());
        if (before == null) {
            before = Snapshot.EMPTY;
        }

        // A locked player who finishes Compound V or Temp V loses powers, and no dose is counted.
        if (PowerUtil.isLocked(player)
                && ("compound_v:compound_v".equals(item) || "compound_v:temp_v".equals(item))) {
            PowerUtil.stripPowers(player);
            return;
        }

        // While V1 is overcharged, Compound V and Temp V have no effect at all.
        if (PowerUtil.isV1Overcharged(player)
                && ("compound_v:compound_v".equals(item) || "compound_v:temp_v".equals(item))) {
            return;
        }

        switch (item) {
            case "compound_v:compound_v" -> onCompound(player, before);
            case "compound_v:temp_v" -> onTemp(player, before);
            case "compound_v:v1" -> onV1(player);
            case "compound_v:anti_v", "compound_v_tweaks:anti_v_injector" -> onAntiV(player);
            default -> {
            }
        }
    }

    @SubscribeEvent
    public static void onChestBlastRemoved(MobEffectEvent.Remove event) {
        handleChestBlastEnd(event.getEntity(), event.getEffectInstance());
    }

    @SubscribeEvent
    public static void onChestBlastExpired(MobEffectEvent.Expired event) {
        handleChestBlastEnd(event.getEntity(), event.getEffectInstance());
    }

    private static void handleChestBlastEnd(LivingEntity entity, MobEffectInstance instance) {
        if (entity.m_9236_().m_5776_() || instance == null) {
            return;
        }
        // Both the remove and the expiry listeners end here, so the boosts are cleared however the
        // chest_blast effect ends.
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
        if (id != null && "compound_v:chest_blast".equals(id.toString())) {
            DraveRioData.clearCompoundBoost(entity);
            DraveRioData.clearTempBoost(entity);
        }
    }

    private static void onCompound(ServerPlayer player, Snapshot before) {
        if (!DraveRioConfig.ENABLE_COMPOUND_BOOST.get()) {
            return;
        }
        // The temp crisis is cured before any of the early returns below, so even a player who
        // gains no dose is cured.
        if (DraveRioData.getBool(player, DraveRioData.TA_CRISIS)) {
            cureTempCrisis(player);
        }
        // A player holding only temporary power gets no Compound dose.
        if (before.temp && !before.permanent) {
            return;
        }
        if (!before.qualifying) {
            return;
        }
        // A pending fatal roll from an earlier dose ends here in death, before a new dose could
        // reset it.
        if (endFatalBoost(player)) {
            return;
        }

        // The cap applies only while the crisis is enabled. For example, with max 5 and a stored
        // dose of 5, next stays 5. With the crisis disabled, it counts up without limit.
        int next = DraveRioData.getInt(player, DraveRioData.CV_DOSES) + 1;
        if (DraveRioConfig.ENABLE_COMPOUND_CRISIS.get()) {
            next = Math.min(DraveRioConfig.COMPOUND_MAX_DOSES.get(), next);
        }
        DraveRioData.setInt(player, DraveRioData.CV_DOSES, next);
        DraveRioData.setLong(player, DraveRioData.CV_END,
                player.m_9236_().m_46467_() + DraveRioConfig.COMPOUND_BOOST_DURATION.get());

        boolean crisisEnabled = DraveRioConfig.ENABLE_COMPOUND_CRISIS.get();
        // Example with safe 2: doses 1 and 2 are not a crisis, and dose 3 is, so it is rolled
        // against fatalChance(3).
        boolean crisis = crisisEnabled && next > DraveRioConfig.COMPOUND_SAFE_DOSES.get();
        DraveRioData.setBool(player, DraveRioData.CV_CRISIS, crisis);
        // The roll compares a random value in [0,1) to the configured chance, so a chance of 0 is
        // never fatal.
        boolean fatal = crisis && player.m_217043_().m_188500_() < DraveRioConfig.fatalChance(next);
        DraveRioData.setBool(player, DraveRioData.CV_FATAL, fatal);

        if (crisis) {
            applyCompoundCrisis(player, next);
        }

        // Passing next == safe attaches the warning on the last safe dose, e.g. dose 2 when safe
        // is 2.
        int safe = DraveRioConfig.COMPOUND_SAFE_DOSES.get();
        doseMessage(player, doseLabel("Compound V", next, safe, crisisEnabled),
                ChatFormatting.DARK_BLUE, crisisEnabled && next == safe);
    }

    private static void onTemp(ServerPlayer player, Snapshot before) {
        if (PowerUtil.isLocked(player)) {
            PowerUtil.stripPowers(player);
            return;
        }

        if (endFatalBoost(player)) {
            return;
        }

        // Without permanent power, the temp boost is cleared before the standalone dose is
        // counted. With permanent power, the over-permanent path keeps its own counter and end
        // time.
        if (!before.permanent) {
            if (!DraveRioConfig.ENABLE_TEMP_ALONE.get()) {
                return;
            }
            DraveRioData.clearTempBoost(player);
            onTempAlone(player);
        } else {
            if (!DraveRioConfig.ENABLE_TEMP_ON_PERMANENT.get()) {
                return;
            }
            onTempOverPermanent(player);
        }
    }

    private static void onTempAlone(ServerPlayer player) {
        int next = DraveRioData.getInt(player, DraveRioData.TA_DOSES) + 1;
        DraveRioData.setInt(player, DraveRioData.TA_DOSES, next);

        // Once reached, the crisis is set again on every later dose, because the check is >=, not
        // ==.
        if (next >= DraveRioConfig.TEMP_CRISIS_DOSE.get()) {
            DraveRioData.setBool(player, DraveRioData.TA_CRISIS, true);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, -1,
                    DraveRioConfig.TEMP_A_WITHER_AMPLIFIER.get(), false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                    DraveRioConfig.TEMP_A_DARKNESS.get(), 0));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_,
                    DraveRioConfig.TEMP_A_BLINDNESS.get(), 0));
        }

        // Safe is one below the crisis dose, floored at 1. With a crisis dose of 3, dose 2 shows
        // "Temp V dose 2/2" plus the warning, and dose 3 shows RISKY DOSE. With a crisis dose of
        // 1, safe is 1, and dose 1 both warns and starts the crisis.
        int safe = Math.max(1, DraveRioConfig.TEMP_CRISIS_DOSE.get() - 1);
        doseMessage(player, doseLabel("Temp V", next, safe, true),
                ChatFormatting.DARK_GREEN, next == safe);
    }

    /**
     * Returns true only when the fatal flag is set and CV_END still lies ahead of the current game
     * time. It clears the compound boost before the kill call.
     */
    private static boolean endFatalBoost(ServerPlayer player) {
        long end = DraveRioData.getLong(player, DraveRioData.CV_END);
        if (DraveRioData.getBool(player, DraveRioData.CV_FATAL) && end > player.m_9236_().m_46467_()) {
            DraveRioData.clearCompoundBoost(player);
            DraveRioDeath.killCompound(player);
            return true;
        }
        return false;
    }

    private static void onTempOverPermanent(ServerPlayer player) {
        int next = DraveRioData.getInt(player, DraveRioData.TB_DOSES) + 1;
        DraveRioData.setInt(player, DraveRioData.TB_DOSES, next);
        DraveRioData.setLong(player, DraveRioData.TB_END,
                player.m_9236_().m_46467_() + DraveRioConfig.TEMP_BOOST_DURATION.get());

        // All six effects share one duration and amplifier. TB_STRIP marks the game time at which
        // they run out.
        if (DraveRioConfig.ENABLE_TEMP_ON_PERMANENT_CRISIS.get()
                && next >= DraveRioConfig.TEMP_PERMANENT_CRISIS_DOSE.get()) {
            int duration = DraveRioConfig.TEMP_B_CRISIS_DURATION.get();
            int amplifier = DraveRioConfig.TEMP_B_CRISIS_AMPLIFIER.get();
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, duration, amplifier));
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, amplifier));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, amplifier));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, amplifier));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, amplifier));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, duration, amplifier));
            DraveRioData.setLong(player, DraveRioData.TB_STRIP,
                    player.m_9236_().m_46467_() + duration);
        }

        // The warning shows only when this crisis is enabled. Otherwise doseLabel gives a bare
        // count such as "Temp V dose 4".
        int safe = Math.max(1, DraveRioConfig.TEMP_PERMANENT_CRISIS_DOSE.get() - 1);
        boolean crisis = DraveRioConfig.ENABLE_TEMP_ON_PERMANENT_CRISIS.get();
        mixedDoseMessage(player, doseLabel("Temp V", next, safe, crisis), crisis && next == safe);
    }

    /**
     * With crisis enabled and safe 2: dose 1 gives "Compound V dose 1/2", and dose 3 gives
     * "Compound V dose RISKY DOSE". With crisis disabled, the result is just "Compound V dose 3".
     */
    private static String doseLabel(String name, int dose, int safe, boolean crisisEnabled) {
        if (!crisisEnabled) {
            return name + " dose " + dose;
        }
        if (dose > safe) {
            return name + " dose RISKY DOSE";
        }
        return name + " dose " + dose + "/" + safe;
    }

    private static void doseMessage(ServerPlayer player, String text, ChatFormatting color, boolean warn) {
        MutableComponent message = Component.m_237113_(text)
                .m_130944_(color, ChatFormatting.BOLD);
        if (warn) {
            message.m_7220_(warning());
        }
        player.m_5661_(message, true);
    }

    private static void mixedDoseMessage(ServerPlayer player, String text, boolean warn) {
        // The text is split at half its length into a dark blue and a dark green part. For
        // example, "Temp V dose 2/2" (15 chars) gives mid 7: "Temp V " in dark blue, "dose 2/2" in
        // dark green. The max keeps the first part non-empty.
        int mid = Math.max(1, text.length() / 2);
        MutableComponent message = Component.m_237113_(text.substring(0, mid))
                .m_130944_(ChatFormatting.DARK_BLUE, ChatFormatting.BOLD);
        message.m_7220_(Component.m_237113_(text.substring(mid))
                .m_130944_(ChatFormatting.DARK_GREEN, ChatFormatting.BOLD));
        if (warn) {
            message.m_7220_(warning());
        }
        player.m_5661_(message, true);
    }

    private static MutableComponent warning() {
        return Component.m_237113_(" WARNING NEXT DOSE COULD BE RISKY")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD);
    }

    /**
     * V1 kills a locked player. Otherwise it cures the temp crisis, and if overcharged, it ends
     * the boosts but keeps the dose counts.
     */
    private static void onV1(ServerPlayer player) {
        if (PowerUtil.isLocked(player)) {
            DraveRioDeath.killV1(player);
            return;
        }
        if (DraveRioData.getBool(player, DraveRioData.TA_CRISIS)) {
            cureTempCrisis(player);
        }
        if (PowerUtil.isV1Overcharged(player)) {
            clearBoosts(player);
        }
    }

    /**
     * Public so other code can end the boosts. The same steps are repeated in StateHandler's milk
     * handler.
     */
    public static void clearBoosts(LivingEntity entity) {
        DraveRioData.endBoostsKeepDoses(entity);
        DraveRioData.setBool(entity, DraveRioData.CV_FATAL, false);
        entity.m_21195_(DraveRio.V_BOOST.get());
        entity.m_21195_(DraveRio.TEMP_V_BOOST.get());
        entity.m_21195_(DraveRio.MIXED_BOOST.get());
    }

    public static void onAntiV(LivingEntity entity) {
        DraveRioData.clearCompoundBoost(entity);
        DraveRioData.clearTempBoost(entity);
    }

    /**
     * Removes the same three effects that onTempAlone adds when the crisis starts, and clears the
     * flag that marks the crisis.
     */
    public static void cureTempCrisis(LivingEntity entity) {
        DraveRioData.setBool(entity, DraveRioData.TA_CRISIS, false);
        entity.m_21195_(MobEffects.f_19615_);
        entity.m_21195_(MobEffects.f_216964_);
        entity.m_21195_(MobEffects.f_19610_);
    }

    /**
     * The four effects get per-dose strength and duration from the config, looked up through
     * Crisis.forDose.
     */
    private static void applyCompoundCrisis(ServerPlayer player, int dose) {
        Crisis crisis = Crisis.forDose(dose);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, crisis.nauseaTicks, crisis.nauseaAmp));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, crisis.weaknessTicks, crisis.weaknessAmp));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, crisis.hungerTicks, crisis.hungerAmp));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, crisis.slownessTicks, crisis.slownessAmp));
    }

    /**
     * The same five ids that onFinish dispatches on. Only these get a snapshot at start.
     */
    private static boolean isTrackedDrink(String item) {
        return "compound_v:compound_v".equals(item)
                || "compound_v:temp_v".equals(item)
                || "compound_v:v1".equals(item)
                || "compound_v:anti_v".equals(item)
                || "compound_v_tweaks:anti_v_injector".equals(item);
    }

    /**
     * Returns the item's registry key as "namespace:path", or null if the item has none. Callers
     * then skip the event.
     */
    private static String itemId(LivingEntityUseItemEvent event) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItem().m_41720_());
        return id == null ? null : id.toString();
    }

    private record Snapshot(boolean qualifying, boolean temp, boolean permanent) {

        private static final Snapshot EMPTY = new Snapshot(false, false, false);

        private static Snapshot capture(LivingEntity entity) {
            return new Snapshot(
                    PowerUtil.hasQualifyingPower(entity),
                    PowerUtil.hasTempPower(entity),
                    PowerUtil.hasPermanentPower(entity));
        }
    }

    private record Crisis(int nauseaAmp, int nauseaTicks, int weaknessAmp, int weaknessTicks,
                          int hungerAmp, int hungerTicks, int slownessAmp, int slownessTicks) {

        /**
         * Relies on compoundCrisis returning at least eight values, ordered as amplifier and ticks
         * pairs for nausea, weakness, hunger and slowness.
         */
        private static Crisis forDose(int dose) {
            int[] values = DraveRioConfig.compoundCrisis(dose);
            return new Crisis(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]);
        }
    }
}
