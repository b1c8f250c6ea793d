// Stand-in of the peer add-on V1 Overcharge (see README, "Stand-ins"): per-player state that V Boost asks of it.
package com.youraddon.v1overcharge.data;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class VPlayerData {
    private static final Set<UUID> UPGRADED = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> USED_OVERCHARGE = ConcurrentHashMap.newKeySet();

    private VPlayerData() {
    }

    public static boolean hasUpgraded(LivingEntity entity) {
        return UPGRADED.contains(entity.m_20148_());
    }

    public static boolean hasUsedV1Overcharge(LivingEntity entity) {
        return USED_OVERCHARGE.contains(entity.m_20148_());
    }

    public static void setUpgraded(LivingEntity entity, boolean upgraded) {
        if (upgraded) {
            UPGRADED.add(entity.m_20148_());
        } else {
            UPGRADED.remove(entity.m_20148_());
        }
    }

    public static void setUsedV1Overcharge(LivingEntity entity, boolean used) {
        if (used) {
            USED_OVERCHARGE.add(entity.m_20148_());
        } else {
            USED_OVERCHARGE.remove(entity.m_20148_());
        }
    }
}
