/*
 * Classifies an entity's mob effects as qualifying powers by registry id, and answers whether it
 * holds any, a permanent one or a timed one. isQualifyingPower is the single test shared by the
 * has* checks and stripPowers, with the fixed EXCLUDED set applied first. Other mods are reached
 * only by reflection, and a missing class or method is swallowed rather than thrown.
 */
package com.draverio.util;

import com.draverio.DraveRioData;

import java.lang.reflect.Method;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Central detector for "qualifying" powers — any Compound V / Advanced / Tweaks / V1 Overcharge
 * effect. All other mods' effects are ignored.
 */
public final class PowerUtil {

    private PowerUtil() {}

    /**
     * Full "namespace:path" ids, matched against the id's toString form.
     */
    private static final Set<String> EXCLUDED = Set.of(
            "compound_v:nullify",
            "compound_v:nullified",
            "compound_v:charging",
            "compound_v_tweaks:anti_v_exposure",
            "compound_v_tweaks:v_destabilization",
            "compound_v_tweaks:v_suppression",
            "compound_v_tweaks:v_surge",
            "compound_v_tweaks:v_rejection",
            "compound_v_tweaks:charge",
            "v_boost:v_boost",
            "v_boost:temp_v_boost",
            "v_boost:mixed_boost"
    );

    public static boolean isExcluded(MobEffect effect) {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        // An effect with no registry key counts as excluded, so it can never qualify.
        if (id == null) return true;
        return EXCLUDED.contains(id.toString());
    }

    public static boolean isQualifyingPower(MobEffect effect) {
        if (effect == null || isExcluded(effect)) return false;
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        if (id == null) return false;
        String ns = id.m_135827_();
        if ("compound_v".equals(ns)) {
            // Effects under this namespace qualify only if their class lives in that package, so
            // effects registered there by other code are rejected.
            return effect.getClass().getName().startsWith("blueduck.compound_v.effect");
        }
        if ("compound_v_advanced".equals(ns) || "v1_overcharge".equals(ns)) {
            return true;
        }
        if ("compound_v_tweaks".equals(ns)) {
            // Every other tweaks effect qualifies, since the excluded ones were already rejected
            // at the top.
            return !"anti_v_exposure".equals(id.m_135815_());
        }
        return false;
    }

    public static boolean hasQualifyingPower(LivingEntity entity) {
        for (MobEffectInstance inst : entity.m_21220_()) {
            if (isQualifyingPower(inst.m_19544_())) return true;
        }
        return false;
    }

    public static boolean hasPermanentPower(LivingEntity entity) {
        for (MobEffectInstance inst : entity.m_21220_()) {
            if (isQualifyingPower(inst.m_19544_()) && inst.m_267577_()) return true;
        }
        return false;
    }

    public static boolean hasTempPower(LivingEntity entity) {
        for (MobEffectInstance inst : entity.m_21220_()) {
            // Same loop as hasPermanentPower with the m_267577_ test inverted, so an entity can
            // satisfy both at once.
            if (isQualifyingPower(inst.m_19544_()) && !inst.m_267577_()) return true;
        }
        return false;
    }

    /** Strip every qualifying effect. Tries reflection to call AntiVItem.stripCompoundVEffects first. */
    public static void stripPowers(LivingEntity entity) {
        // If the reflective call is unavailable or throws, the local removal below still runs.
        try {
            Class<?> anti = Class.forName("blueduck.compound_v.item.AntiVItem");
            Method strip = anti.getMethod("stripCompoundVEffects", LivingEntity.class);
            strip.invoke(null, entity);
        } catch (ReflectiveOperationException ignored) {
        }
        // Collected into a list before removing, so the entity's active effects are not changed
        // while being streamed.
        entity.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(PowerUtil::isQualifyingPower)
                .toList()
                .forEach(entity::m_21195_);
    }

    /** True if the player is on V1 OR has used V1 Overcharge. */
    public static boolean isV1Overcharged(LivingEntity entity) {
        try {
            Class<?> data = Class.forName("com.youraddon.v1overcharge.data.VPlayerData");
            Method upgraded = data.getMethod("hasUpgraded", LivingEntity.class);
            // hasUpgraded short-circuits, so hasUsedV1Overcharge is looked up only when the first
            // check is not TRUE; a null or false result counts as not overcharged.
            if (Boolean.TRUE.equals(upgraded.invoke(null, entity))) return true;
            Method used = data.getMethod("hasUsedV1Overcharge", LivingEntity.class);
            return Boolean.TRUE.equals(used.invoke(null, entity));
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    public static boolean isLocked(LivingEntity entity) {
        // Reads a stored data flag, not active effects.
        return DraveRioData.getBool(entity, DraveRioData.LOCKED);
    }
}
