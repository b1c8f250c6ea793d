// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    /** Every message this player was shown, in order. */
    public final List<Component> received = new ArrayList<>();

    protected Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    /** Shows the message to this player (true: on the action bar) and prints it. */
    public void m_5661_(Component message, boolean actionBar) {
        received.add(message);
        System.out.println("[" + profile.getName() + (actionBar ? " action bar] " : "] ") + message.getString());
    }
}
