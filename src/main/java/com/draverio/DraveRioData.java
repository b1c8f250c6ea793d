package com.draverio;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/**
 * Per-entity dosage state stored in the entity persistent-data compound.
 *
 *  - Compound V: doses, boost end time, crisis and fatal flags.
 *  - Track A (temp dose, no permanent power): doses and crisis flag.
 *  - Track B (temp dose over a permanent power): doses, boost end time,
 *    strip time and the power lock.
 */
public final class DraveRioData {

    // Compound V
    public static final String CV_DOSES = "dosage_cv_doses";
    public static final String CV_END = "dosage_cv_end";
    public static final String CV_FATAL = "dosage_cv_fatal";
    public static final String CV_CRISIS = "dosage_cv_crisis";
    // Track A: temp dose without a power (darkness -> blindness -> wither)
    public static final String TA_DOSES = "dosage_ta_doses";
    public static final String TA_CRISIS = "dosage_ta_crisis";
    // Track B: temp dose over a permanent power (strip + power lock)
    public static final String TB_DOSES = "dosage_tb_doses";
    public static final String TB_END = "dosage_tb_end";
    public static final String TB_STRIP = "dosage_tb_strip";
    public static final String LOCKED = "dosage_locked";

    // Death flag
    public static final String DEATH = "dosage_death";

    private DraveRioData() {
    }

    /**
     * Returns the entity's live persistent compound, and every setter below writes into it
     * directly.
     */
    public static CompoundTag tag(LivingEntity entity) {
        return entity.getPersistentData();
    }

    public static int getInt(LivingEntity entity, String key) {
        return tag(entity).m_128451_(key);
    }

    public static long getLong(LivingEntity entity, String key) {
        return tag(entity).m_128454_(key);
    }

    public static boolean getBool(LivingEntity entity, String key) {
        return tag(entity).m_128471_(key);
    }

    public static void setInt(LivingEntity entity, String key, int value) {
        tag(entity).m_128405_(key, value);
    }

    public static void setLong(LivingEntity entity, String key, long value) {
        tag(entity).m_128356_(key, value);
    }

    public static void setBool(LivingEntity entity, String key, boolean value) {
        tag(entity).m_128379_(key, value);
    }

    /** Reset everything tied to a Compound V run. */
    public static void clearCompoundBoost(LivingEntity entity) {
        // Writes zeros and false rather than removing the keys.
        setInt(entity, CV_DOSES, 0);
        setLong(entity, CV_END, 0L);
        setBool(entity, CV_FATAL, false);
        setBool(entity, CV_CRISIS, false);
    }

    /** Reset everything tied to the Temp V-on-permanent-power run. */
    public static void clearTempBoost(LivingEntity entity) {
        // Does not touch LOCKED, so a lock outlasts this reset until clearLock runs.
        setInt(entity, TB_DOSES, 0);
        setLong(entity, TB_END, 0L);
        setLong(entity, TB_STRIP, 0L);
    }

    /** End both running boosts but keep the dose counts. */
    public static void endBoostsKeepDoses(LivingEntity entity) {
        // Leaves CV_FATAL, TB_STRIP, LOCKED and all dose counts as they were.
        setLong(entity, CV_END, 0L);
        setBool(entity, CV_CRISIS, false);
        setLong(entity, TB_END, 0L);
    }

    /** Reset the Temp V-without-power crisis. */
    public static void clearTempDoses(LivingEntity entity) {
        setInt(entity, TA_DOSES, 0);
        setBool(entity, TA_CRISIS, false);
    }

    /** Permit powers again. */
    public static void clearLock(LivingEntity entity) {
        setBool(entity, LOCKED, false);
    }

    /** Remove all dosage state. */
    public static void clearAll(LivingEntity entity) {
        // DEATH is not reset here.
        clearCompoundBoost(entity);
        clearTempBoost(entity);
        clearTempDoses(entity);
        clearLock(entity);
    }

    /** True while the Compound V boost effect should be granted. */
    public static boolean compoundBoostActive(LivingEntity entity, long gameTime) {
        // Strict comparison: with CV_END = 24100 the boost is inactive from tick 24100 on. An END
        // of 0 ends it for any non-negative game time.
        return getInt(entity, CV_DOSES) > 0 && getLong(entity, CV_END) > gameTime;
    }

    /** True while the Temp V-over-power boost effect should be granted. */
    public static boolean tempBoostActive(LivingEntity entity, long gameTime) {
        // Needs both a dose and a future end time, so clearing either TB_DOSES or TB_END ends the
        // boost.
        return getInt(entity, TB_DOSES) > 0 && getLong(entity, TB_END) > gameTime;
    }
}
