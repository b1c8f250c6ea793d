// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    /** Prints the message and gives it to every player. */
    public void m_240416_(Component message, boolean overlay) {
        System.out.println(message.getString());
        players.forEach(player -> player.received.add(message));
    }

    /** An offline-mode login: the player joins, then PlayerLoggedInEvent is posted. */
    public ServerPlayer login(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name));
        players.add(player);
        System.out.println(name + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** A new player takes the old one's place, after a death or (conqueredEnd) on leaving the End. */
    public ServerPlayer respawn(ServerPlayer old, boolean conqueredEnd) {
        ServerPlayer player = new ServerPlayer(server, old.m_36316_());
        players.set(players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !conqueredEnd));
        return player;
    }
}
