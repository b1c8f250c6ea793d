/*
 * Declares every tunable setting for the dosage tracks as one Forge config spec, built once in the
 * static initializer and exposed as static handles that the rest of the mod reads with get().
 * Entries are grouped into sections by push and pop pairs, so file keys become paths such as
 * doses.compoundSafeDoses. Two lookups turn a Compound V dose number into its fatal chance and
 * into its crisis effect settings, treating doses 4 through 7 as table rows and doses above 7 as
 * dose 7. Values are read on each call, so they follow the loaded file rather than the defaults
 * written here.
 */
package com.draverio;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * All tunable numbers for the dosage tracks.
 *
 * Tracks are independent:
 *  - Track A (temp dose, applied WITHOUT a permanent power): darkness -> blindness -> wither.
 *  - Track B (temp dose, applied ON TOP of a permanent power): one short crisis,
 *    then powers are stripped and locked.
 */
public final class DraveRioConfig {

    /**
     * Assigned only at the end of the static block, after every entry is defined; the mod
     * constructor registers it as the COMMON config, and the handles below carry file values only
     * once that config has loaded.
     */
    public static final ForgeConfigSpec SPEC;

    // master switches
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMPOUND_BOOST;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TEMP_ALONE;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TEMP_ON_PERMANENT;
    /**
     * The two crisis switches live in their own crises section and are separate from the system
     * switches above, so a track can keep its boost while its crisis is turned off.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_COMPOUND_CRISIS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TEMP_ON_PERMANENT_CRISIS;

    // durations
    public static final ForgeConfigSpec.IntValue COMPOUND_BOOST_DURATION;
    /**
     * Only for the Temp V boost over a permanent power; it shares the 1 to Integer.MAX_VALUE range
     * and the 24000 default with the Compound V duration.
     */
    public static final ForgeConfigSpec.IntValue TEMP_BOOST_DURATION;

    // doses
    public static final ForgeConfigSpec.IntValue COMPOUND_SAFE_DOSES;
    /**
     * Range 1 to 20, validated on its own; the spec does not tie it to compoundSafeDoses.
     */
    public static final ForgeConfigSpec.IntValue COMPOUND_MAX_DOSES;
    public static final ForgeConfigSpec.IntValue TEMP_CRISIS_DOSE;           // no-power crisis
    public static final ForgeConfigSpec.IntValue TEMP_PERMANENT_CRISIS_DOSE; // on-top-of-permanent lockout

    // boosted values, Compound V and Temp V each own track
    public static final ForgeConfigSpec.DoubleValue COMPOUND_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue COMPOUND_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue COMPOUND_REGEN;
    public static final ForgeConfigSpec.DoubleValue TEMP_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue TEMP_RESISTANCE;
    public static final ForgeConfigSpec.DoubleValue TEMP_REGEN;

    // Track Compound V: chance the crisis turns fatal, per dose
    public static final ForgeConfigSpec.DoubleValue FATAL_DOSE_4;
    /**
     * Defaults put doses 4 to 6 at 0.25 and dose 7 at 1.0; fatalChance also serves every dose
     * above 7 from FATAL_DOSE_7.
     */
    public static final ForgeConfigSpec.DoubleValue FATAL_DOSE_5;
    public static final ForgeConfigSpec.DoubleValue FATAL_DOSE_6;
    public static final ForgeConfigSpec.DoubleValue FATAL_DOSE_7;

    // Track A: darkness -> blindness -> wither
    public static final ForgeConfigSpec.IntValue TEMP_A_DARKNESS;
    public static final ForgeConfigSpec.IntValue TEMP_A_BLINDNESS;
    /**
     * Range 0 to 10 in Minecraft amplifier terms, so the default 1 shows as Wither II.
     */
    public static final ForgeConfigSpec.IntValue TEMP_A_WITHER_AMPLIFIER;

    // Track B: one short crisis, then strip + lock
    public static final ForgeConfigSpec.IntValue TEMP_B_CRISIS_DURATION; // ticks, 100 = 5 s
    /**
     * Uses the same 0 to 10 amplifier range as the wither amplifier, but applies to the short
     * track-B crisis rather than to track A.
     */
    public static final ForgeConfigSpec.IntValue TEMP_B_CRISIS_AMPLIFIER;

    // Compound V crisis: effects and durations per dose
    public static final ForgeConfigSpec.IntValue CRISIS_4_NAUSEA_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_4_NAUSEA_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_4_WEAKNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_4_WEAKNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_4_HUNGER_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_4_HUNGER_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_4_SLOWNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_4_SLOWNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_5_NAUSEA_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_5_NAUSEA_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_5_WEAKNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_5_WEAKNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_5_HUNGER_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_5_HUNGER_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_5_SLOWNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_5_SLOWNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_6_NAUSEA_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_6_NAUSEA_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_6_WEAKNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_6_WEAKNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_6_HUNGER_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_6_HUNGER_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_6_SLOWNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_6_SLOWNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_7_NAUSEA_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_7_NAUSEA_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_7_WEAKNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_7_WEAKNESS_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_7_HUNGER_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_7_HUNGER_TICKS;
    public static final ForgeConfigSpec.IntValue CRISIS_7_SLOWNESS_AMP;
    public static final ForgeConfigSpec.IntValue CRISIS_7_SLOWNESS_TICKS;

    static {
        // One builder collects every entry; each push below opens a section and must be matched by
        // a pop before build, or later entries would nest under the wrong path.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("systems");
        ENABLE_COMPOUND_BOOST = b.comment(
                "Compound V boost, doses, crisis and overdose on an existing power.")
                .define("enableCompoundBoost", true);
        // The file key is enableTempVCrisis, not a name that follows this field, so an edited
        // config file must use that key.
        ENABLE_TEMP_ALONE = b.comment(
                "Temp V doses without a permanent power, including the wither crisis.")
                .define("enableTempVCrisis", true);
        ENABLE_TEMP_ON_PERMANENT = b.comment(
                "Temp V boost on a permanent power, including the lockout crisis.")
                .define("enableTempVOnPermanent", true);
        b.pop();

        b.push("crises");
        ENABLE_COMPOUND_CRISIS = b.comment(
                "Compound V crisis, risky doses and fatal overdose. Boost still works if this is false.")
                .define("enableCompoundCrisis", true);
        ENABLE_TEMP_ON_PERMANENT_CRISIS = b.comment(
                "Temp V on permanent power crisis, strip and lock. Boost still works if this is false.")
                .define("enableTempOnPermanentCrisis", true);
        b.pop();

        b.push("durations");
        // The lower bound of 1 rules out a zero-length boost; 24000 ticks at 20 ticks per second
        // is 1200 seconds, or 20 real minutes.
        COMPOUND_BOOST_DURATION = b.comment("Compound V boost length in ticks. 24000 = 1 Minecraft day.")
                .defineInRange("compoundBoostTicks", 24000, 1, Integer.MAX_VALUE);
        TEMP_BOOST_DURATION = b.comment("Temp V boost length in ticks when drunk over a permanent power.")
                .defineInRange("tempBoostTicks", 24000, 1, Integer.MAX_VALUE);
        b.pop();

        b.push("doses");
        // With the default 3, doses 1 to 3 are safe and dose 4 is the first crisis dose, which
        // lines up with the dose-4 rows of the fatal and crisis tables.
        COMPOUND_SAFE_DOSES = b.comment(
                "Compound V doses that stay safe. The next dose starts the crisis.")
                .defineInRange("compoundSafeDoses", 3, 1, 20);
        // The default 7 is the dose whose fatal chance defaults to 1.0.
        COMPOUND_MAX_DOSES = b.comment(
                "Last Compound V dose. Defaults to the 100% fatal dose.")
                .defineInRange("compoundMaxDoses", 7, 1, 20);
        // Both temp crisis doses default to 4 but are separate entries, so track A and track B can
        // be tuned apart.
        TEMP_CRISIS_DOSE = b.comment(
                "Temp V dose, without a permanent power, that starts the wither crisis.")
                .defineInRange("tempCrisisDose", 4, 1, 20);
        TEMP_PERMANENT_CRISIS_DOSE = b.comment(
                "Temp V dose on top of a permanent power that strips powers and locks them.")
                .defineInRange("tempOnPermanentCrisisDose", 4, 1, 20);
        b.pop();

        b.push("compoundBoost");
        COMPOUND_DAMAGE = b.comment("Added damage fraction for powers and melee. 0.25 = +25%.")
                .defineInRange("damage", 0.25, 0.0, 10.0);
        // A file value outside 0.0 to 0.95 fails validation, and Forge replaces it with the
        // default 0.25 when it corrects the config.
        COMPOUND_RESISTANCE = b.comment(
                "Incoming damage fraction removed while the Compound V boost is active.")
                .defineInRange("resistance", 0.25, 0.0, 0.95);
        COMPOUND_REGEN = b.comment("Added healing fraction while the Compound V boost is active.")
                .defineInRange("regen", 0.25, 0.0, 10.0);
        b.pop();

        b.push("tempBoost");
        // The keys damage, resistance and regen repeat those of the compoundBoost section; the
        // section paths tempBoost.damage and compoundBoost.damage keep them apart.
        TEMP_DAMAGE = b.comment("Added damage fraction for a Temp V boost over a permanent power. 0.10 = +10%.")
                .defineInRange("damage", 0.10, 0.0, 10.0);
        TEMP_RESISTANCE = b.comment("Incoming damage fraction removed while the Temp V boost is active.")
                .defineInRange("resistance", 0.10, 0.0, 0.95);
        TEMP_REGEN = b.comment("Added healing fraction while the Temp V boost is active.")
                .defineInRange("regen", 0.10, 0.0, 10.0);
        b.pop();

        b.push("compoundFatalChance");
        // No comment is set, so these four entries appear in the file without a description; each
        // is a probability from 0.0 to 1.0.
        FATAL_DOSE_4 = b.defineInRange("dose4", 0.25, 0.0, 1.0);
        FATAL_DOSE_5 = b.defineInRange("dose5", 0.25, 0.0, 1.0);
        FATAL_DOSE_6 = b.defineInRange("dose6", 0.25, 0.0, 1.0);
        FATAL_DOSE_7 = b.defineInRange("dose7", 1.00, 0.0, 1.0);
        b.pop();

        b.push("tempCrisis");
        TEMP_A_DARKNESS = b.comment("Darkness duration in ticks for a Temp V overdose. 6000 = 5 minutes.")
                .defineInRange("darknessTicks", 6000, 1, Integer.MAX_VALUE);
        // Blindness has its own duration, defaulting to the same 6000 ticks as darkness.
        TEMP_A_BLINDNESS = b.comment("Blindness duration in ticks for a Temp V overdose.")
                .defineInRange("blindnessTicks", 6000, 1, Integer.MAX_VALUE);
        TEMP_A_WITHER_AMPLIFIER = b.comment(
                "Wither amplifier. 0 = Wither I. Duration is infinite until cure or death.")
                .defineInRange("witherAmplifier", 1, 0, 10);
        TEMP_B_CRISIS_DURATION = b.comment(
                "Track-B crisis length in ticks before powers are stripped. 100 = 5 seconds.")
                .defineInRange("permanentCrisisTicks", 100, 1, Integer.MAX_VALUE);
        TEMP_B_CRISIS_AMPLIFIER = b.comment("Amplifier for the track-B crisis. 4 = level V.")
                .defineInRange("permanentCrisisAmplifier", 4, 0, 10);
        b.pop();

        b.push("compoundCrisis");
        // The builder attaches this comment to the next entry it defines, dose4NauseaAmplifier,
        // rather than to the section.
        b.comment("Amplifiers are Minecraft amplifiers: 1 displays as level II. Ticks: 1200 = 1 minute.");
        CRISIS_4_NAUSEA_AMP = b.defineInRange("dose4NauseaAmplifier", 1, 0, 10);
        CRISIS_4_NAUSEA_TICKS = b.defineInRange("dose4NauseaTicks", 1200, 1, Integer.MAX_VALUE);
        CRISIS_4_WEAKNESS_AMP = b.defineInRange("dose4WeaknessAmplifier", 1, 0, 10);
        CRISIS_4_WEAKNESS_TICKS = b.defineInRange("dose4WeaknessTicks", 2400, 1, Integer.MAX_VALUE);
        CRISIS_4_HUNGER_AMP = b.defineInRange("dose4HungerAmplifier", 2, 0, 10);
        CRISIS_4_HUNGER_TICKS = b.defineInRange("dose4HungerTicks", 2400, 1, Integer.MAX_VALUE);
        CRISIS_4_SLOWNESS_AMP = b.defineInRange("dose4SlownessAmplifier", 1, 0, 10);
        CRISIS_4_SLOWNESS_TICKS = b.defineInRange("dose4SlownessTicks", 1200, 1, Integer.MAX_VALUE);
        CRISIS_5_NAUSEA_AMP = b.defineInRange("dose5NauseaAmplifier", 2, 0, 10);
        CRISIS_5_NAUSEA_TICKS = b.defineInRange("dose5NauseaTicks", 1200, 1, Integer.MAX_VALUE);
        CRISIS_5_WEAKNESS_AMP = b.defineInRange("dose5WeaknessAmplifier", 2, 0, 10);
        CRISIS_5_WEAKNESS_TICKS = b.defineInRange("dose5WeaknessTicks", 3600, 1, Integer.MAX_VALUE);
        CRISIS_5_HUNGER_AMP = b.defineInRange("dose5HungerAmplifier", 2, 0, 10);
        CRISIS_5_HUNGER_TICKS = b.defineInRange("dose5HungerTicks", 3600, 1, Integer.MAX_VALUE);
        CRISIS_5_SLOWNESS_AMP = b.defineInRange("dose5SlownessAmplifier", 2, 0, 10);
        CRISIS_5_SLOWNESS_TICKS = b.defineInRange("dose5SlownessTicks", 1200, 1, Integer.MAX_VALUE);
        CRISIS_6_NAUSEA_AMP = b.defineInRange("dose6NauseaAmplifier", 3, 0, 10);
        CRISIS_6_NAUSEA_TICKS = b.defineInRange("dose6NauseaTicks", 1200, 1, Integer.MAX_VALUE);
        CRISIS_6_WEAKNESS_AMP = b.defineInRange("dose6WeaknessAmplifier", 3, 0, 10);
        CRISIS_6_WEAKNESS_TICKS = b.defineInRange("dose6WeaknessTicks", 4800, 1, Integer.MAX_VALUE);
        CRISIS_6_HUNGER_AMP = b.defineInRange("dose6HungerAmplifier", 2, 0, 10);
        CRISIS_6_HUNGER_TICKS = b.defineInRange("dose6HungerTicks", 4800, 1, Integer.MAX_VALUE);
        CRISIS_6_SLOWNESS_AMP = b.defineInRange("dose6SlownessAmplifier", 2, 0, 10);
        CRISIS_6_SLOWNESS_TICKS = b.defineInRange("dose6SlownessTicks", 1200, 1, Integer.MAX_VALUE);
        // Dose 7 has the highest or equal-highest default in every column, with nausea and
        // weakness at amplifier 4, which shows as level V.
        CRISIS_7_NAUSEA_AMP = b.defineInRange("dose7NauseaAmplifier", 4, 0, 10);
        CRISIS_7_NAUSEA_TICKS = b.defineInRange("dose7NauseaTicks", 2400, 1, Integer.MAX_VALUE);
        CRISIS_7_WEAKNESS_AMP = b.defineInRange("dose7WeaknessAmplifier", 4, 0, 10);
        CRISIS_7_WEAKNESS_TICKS = b.defineInRange("dose7WeaknessTicks", 6000, 1, Integer.MAX_VALUE);
        CRISIS_7_HUNGER_AMP = b.defineInRange("dose7HungerAmplifier", 3, 0, 10);
        CRISIS_7_HUNGER_TICKS = b.defineInRange("dose7HungerTicks", 6000, 1, Integer.MAX_VALUE);
        CRISIS_7_SLOWNESS_AMP = b.defineInRange("dose7SlownessAmplifier", 3, 0, 10);
        CRISIS_7_SLOWNESS_TICKS = b.defineInRange("dose7SlownessTicks", 2400, 1, Integer.MAX_VALUE);
        b.pop();

        // Building fixes the layout; every handle assigned above belongs to this spec and reads
        // from it once the config loads.
        SPEC = b.build();
    }

    /**
     * Private so the class is never instantiated; it only holds static state.
     */
    private DraveRioConfig() {
    }

    /** Chance (0..1) that the Compound V crisis for this dose number is fatal. */
    public static double fatalChance(int dose) {
        // Doses 4 to 7 read their own entry, doses above 7 reuse dose 7, and any dose below 4,
        // including 0 and negatives, returns 0.0. With defaults, dose 3 gives 0.0, dose 5 gives
        // 0.25 and dose 9 gives 1.0. These dose numbers are fixed and do not move with
        // compoundSafeDoses or compoundMaxDoses.
        return switch (dose) {
            case 4 -> FATAL_DOSE_4.get();
            case 5 -> FATAL_DOSE_5.get();
            case 6 -> FATAL_DOSE_6.get();
            case 7 -> FATAL_DOSE_7.get();
            default -> dose > 7 ? FATAL_DOSE_7.get() : 0.0;
        };
    }

    /**
     * Crisis effects for one Compound V over-dose ({nauseaAmp, nauseaTicks,
     * weaknessAmp, weaknessTicks, hungerAmp, hungerTicks, slownessAmp, slownessTicks}).
     */
    public static int[] compoundCrisis(int dose) {
        // Unlike fatalChance, a dose below 4 still gets a result, falling back to the dose-4 row,
        // while a dose above 7 uses the dose-7 row. With defaults, dose 2 yields {1, 1200, 1,
        // 2400, 2, 2400, 1, 1200} and dose 10 yields {4, 2400, 4, 6000, 3, 6000, 3, 2400}.
        return switch (dose) {
            case 4 -> values(CRISIS_4_NAUSEA_AMP, CRISIS_4_NAUSEA_TICKS, CRISIS_4_WEAKNESS_AMP,
                    CRISIS_4_WEAKNESS_TICKS, CRISIS_4_HUNGER_AMP, CRISIS_4_HUNGER_TICKS,
                    CRISIS_4_SLOWNESS_AMP, CRISIS_4_SLOWNESS_TICKS);
            case 5 -> values(CRISIS_5_NAUSEA_AMP, CRISIS_5_NAUSEA_TICKS, CRISIS_5_WEAKNESS_AMP,
                    CRISIS_5_WEAKNESS_TICKS, CRISIS_5_HUNGER_AMP, CRISIS_5_HUNGER_TICKS,
                    CRISIS_5_SLOWNESS_AMP, CRISIS_5_SLOWNESS_TICKS);
            case 6 -> values(CRISIS_6_NAUSEA_AMP, CRISIS_6_NAUSEA_TICKS, CRISIS_6_WEAKNESS_AMP,
                    CRISIS_6_WEAKNESS_TICKS, CRISIS_6_HUNGER_AMP, CRISIS_6_HUNGER_TICKS,
                    CRISIS_6_SLOWNESS_AMP, CRISIS_6_SLOWNESS_TICKS);
            case 7 -> values(CRISIS_7_NAUSEA_AMP, CRISIS_7_NAUSEA_TICKS, CRISIS_7_WEAKNESS_AMP,
                    CRISIS_7_WEAKNESS_TICKS, CRISIS_7_HUNGER_AMP, CRISIS_7_HUNGER_TICKS,
                    CRISIS_7_SLOWNESS_AMP, CRISIS_7_SLOWNESS_TICKS);
            default -> dose > 7
                    ? values(CRISIS_7_NAUSEA_AMP, CRISIS_7_NAUSEA_TICKS, CRISIS_7_WEAKNESS_AMP,
                    CRISIS_7_WEAKNESS_TICKS, CRISIS_7_HUNGER_AMP, CRISIS_7_HUNGER_TICKS,
                    CRISIS_7_SLOWNESS_AMP, CRISIS_7_SLOWNESS_TICKS)
                    : values(CRISIS_4_NAUSEA_AMP, CRISIS_4_NAUSEA_TICKS, CRISIS_4_WEAKNESS_AMP,
                    CRISIS_4_WEAKNESS_TICKS, CRISIS_4_HUNGER_AMP, CRISIS_4_HUNGER_TICKS,
                    CRISIS_4_SLOWNESS_AMP, CRISIS_4_SLOWNESS_TICKS);
        };
    }

    private static int[] values(ForgeConfigSpec.IntValue... entries) {
        // A new array on every call, so a caller may change it without affecting later lookups;
        // with no arguments it is empty.
        int[] out = new int[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // Values are copied in argument order, so the order a caller passes fixes each array
            // index.
            out[i] = entries[i].get();
        }
        return out;
    }
}
