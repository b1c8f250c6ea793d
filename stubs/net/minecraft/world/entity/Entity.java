// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private final RandomSource random = new RandomSource();
    private final CompoundTag persistentData = new CompoundTag();
    public int f_19802_;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public abstract Component m_7755_();

    public RandomSource m_217043_() {
        return random;
    }

    /** Forge's per-entity tag: the live compound, not a copy. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
