/*
 * Shared harness for the booted-mod tests: the server boots once per class into a JUnit temporary
 * game directory, and the mod config is read back from that directory before each test. Static
 * helpers join uniquely named players, grant an unending power, use items one stack at a time,
 * advance server ticks, and inspect a player's received chat and effects.
 */
package com.draverio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;

import blueduck.compound_v.CompoundV;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the mod through the start once for each test class (each runs in a JVM of its own); every
 * test starts from the config file's values, with new players.
 */
abstract class BootedModTest {
    /**
     * Set by boot before any test in the class runs and shared by all of them.
     */
    static MinecraftServer server;
    private static Path gameDir;
    /**
     * Name counter for join, never reset, so every player in a class gets a distinct name.
     */
    private static int joined;

    @BeforeAll
    static void boot(@TempDir Path dir) throws Exception {
        gameDir = dir;
        server = Main.boot(dir);
    }

    @BeforeEach
    void reloadConfig() {
        // Reading the file written at boot puts back values a previous test changed with set().
        DraveRioConfig.SPEC.load(gameDir.resolve("config/v_boost-common.toml"));
    }

    static ServerPlayer join() {
        // The pre-increment makes the first name Player1.
        return server.m_6846_().login("Player" + ++joined);
    }

    /** A new player with a power that never runs out. */
    static ServerPlayer joinWithPower() {
        ServerPlayer player = join();
        // A duration of -1 is what the tests treat as a power with no end; RulesTest shows a
        // 600-tick one counts as temporary.
        player.m_7292_(new MobEffectInstance(CompoundV.FLIGHT, -1, 0));
        return player;
    }

    static void use(ServerPlayer player, Item item, int times) {
        for (int i = 0; i < times; i++) {
            // A new stack per use, so times counts doses one by one.
            player.useItem(new ItemStack(item));
        }
    }

    static void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    static String lastMessage(ServerPlayer player) {
        // Text of the newest message; throws an index exception when the player has received none.
        return player.received.get(player.received.size() - 1).getString();
    }

    static long count(ServerPlayer player, String message) {
        // Exact-text matches only, used to prove a death message was sent once.
        return player.received.stream().filter(m -> m.getString().equals(message)).count();
    }

    /**
     * Fails unless the effect is present with exactly this amplifier and tick count.
     */
    static void assertEffect(ServerPlayer player, MobEffect effect, int amplifier, int ticks) {
        MobEffectInstance instance = player.m_21124_(effect);
        assertNotNull(instance);
        assertEquals(amplifier, instance.m_19564_());
        assertEquals(ticks, instance.m_19557_());
    }

    /** Wither damage, dealt by the attacker when there is one. */
    static DamageSource witherDamage(Entity attacker) {
        // The damage type is looked up in the overworld's registry. The attacker is passed as both
        // direct and causing entity, and null gives damage with no entity behind it.
        return new DamageSource(server.m_129783_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(DamageTypes.f_268493_), attacker, attacker);
    }
}
