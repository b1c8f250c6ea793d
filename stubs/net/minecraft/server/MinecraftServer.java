// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private static final Pattern MESSAGE_ID = Pattern.compile("\"message_id\"\\s*:\\s*\"([^\"]*)\"");

    private final Level overworld = new Level(new RegistryAccess(
            Map.of(Registries.f_268580_, new Registry<>(MinecraftServer::loadDamageType))));
    private final PlayerList playerList = new PlayerList(this);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** minecraft:wither, or the data/<ns>/damage_type/<path>.json found on the class path; else null. */
    private static DamageType loadDamageType(ResourceKey<DamageType> key) {
        // Only minecraft:wither is known without a file here, and only message_id is read; the
        // host loads every damage type from data packs.
        if (key.equals(DamageTypes.f_268493_)) {
            return new DamageType("wither");
        }
        String file = "data/" + key.location().m_135827_() + "/damage_type/" + key.location().m_135815_() + ".json";
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(file)) {
            Matcher json = MESSAGE_ID.matcher(in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.find() ? new DamageType(json.group(1)) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Level m_129783_() {
        return overworld;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return dispatcher;
    }

    /** One server tick: the game time moves on by one, and each player ticks between START and END. */
    public void tick() {
        // Only game time and player effects move on here; the host also ticks the rest of each
        // level.
        overworld.tickTime();
        for (ServerPlayer player : List.copyOf(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.tickEffects();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }
}
