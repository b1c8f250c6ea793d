// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

/** The server's one level: never client side. */
public class Level {
    private final RegistryAccess registryAccess;
    private long gameTime;

    public Level(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public boolean m_5776_() {
        return false;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public void tickTime() {
        gameTime++;
    }
}
