/*
 * Boots the mod on a config file that holds only two values and checks that the three boost
 * effects are registered under the v_boost namespace. It then parses the file the boot left behind
 * to confirm that sections missing from the input were filled in with defaults and that an
 * out-of-range value was replaced. It does not use the shared harness, so it can prepare its own
 * game directory before booting.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.server.Main;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {

    @Test
    void startLoadsTheEffectsAndTheConfigFile(@TempDir Path gameDir) throws Exception {
        Path file = gameDir.resolve("config/v_boost-common.toml");
        Files.createDirectories(file.getParent());
        // The 2 is kept, but 99 is replaced by 7 both in memory and in the rewritten file.
        Files.writeString(file, "[doses]\ncompoundSafeDoses = 2\ncompoundMaxDoses = 99\n");

        Main.boot(gameDir);

        assertEquals("v_boost:v_boost", ForgeRegistries.MOB_EFFECTS.getKey(DraveRio.V_BOOST.get()).toString());
        assertEquals("v_boost:temp_v_boost", ForgeRegistries.MOB_EFFECTS.getKey(DraveRio.TEMP_V_BOOST.get()).toString());
        assertEquals("v_boost:mixed_boost", ForgeRegistries.MOB_EFFECTS.getKey(DraveRio.MIXED_BOOST.get()).toString());
        // Parses the file as it stands after the boot, so the asserts see what was written back.
        Config written = TomlFormat.instance().createParser().parse(Files.readString(file));
        assertEquals(true, written.get("systems.enableTempVCrisis"));
        assertEquals(true, written.get("crises.enableTempOnPermanentCrisis"));
        assertEquals(24000, (int) written.get("durations.tempBoostTicks"));
        assertEquals(0.25, (double) written.get("compoundBoost.resistance"));
        assertEquals(0.10, (double) written.get("tempBoost.regen"));
        assertEquals(1.0, (double) written.get("compoundFatalChance.dose7"));
        assertEquals(100, (int) written.get("tempCrisis.permanentCrisisTicks"));
        assertEquals(2400, (int) written.get("compoundCrisis.dose7SlownessTicks"));
        assertEquals(2, DraveRioConfig.COMPOUND_SAFE_DOSES.get());
        assertEquals(7, DraveRioConfig.COMPOUND_MAX_DOSES.get());
        assertEquals(7, (int) written.get("doses.compoundMaxDoses"));
    }
}
