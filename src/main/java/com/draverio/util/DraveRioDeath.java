package com.draverio.util;

import com.draverio.DraveRio;
import com.draverio.DraveRioData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

/**
 * V-Boost self-punishment kills. Goes straight to
 * {@link LivingEntity#m_6667_(DamageSource)}. Death messages are custom and per-cause.
 */
public final class DraveRioDeath {

    private DraveRioDeath() {}

    public static final ResourceKey<DamageType> COMPOUND = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation(DraveRio.MODID, "compound_overdose"));
    public static final ResourceKey<DamageType> TEMP = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation(DraveRio.MODID, "temp_overdose"));
    public static final ResourceKey<DamageType> V1_LOCK = ResourceKey.m_135785_(
            Registries.f_268580_, new ResourceLocation(DraveRio.MODID, "v1_rejected"));

    /**
     * Holds the game tick of the last broadcast for each player UUID. The entries are kept across
     * deaths.
     */
    private static final Map<UUID, Long> ANNOUNCED_TICK = new ConcurrentHashMap<>();

    // ── Public triggers ───────────────────────────────────────────────────────

    public static void killCompound(ServerPlayer player) { kill(player, "compound", COMPOUND); }
    public static void killTemp(ServerPlayer player)     { kill(player, "temp", TEMP); }
    public static void killV1(ServerPlayer player)       { kill(player, "v1", V1_LOCK); }

    private static void kill(ServerPlayer player, String kind, ResourceKey<DamageType> key) {
        // Mark FIRST so the right message can be built for this cause.
        DraveRioData.tag(player).m_128359_(DraveRioData.DEATH, kind);

        // Each key needs a matching damage type registered under v_boost for this lookup to
        // resolve.
        Holder<DamageType> type = player.m_284548_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(key);
        DamageSource source = new DamageSource(type);

        // Clear the invulnerability ticks and drop health to zero.
        player.f_19802_ = 0;
        player.m_21153_(0.0F);

        // Explicitly broadcast our custom message.
        announce(player);
        player.m_6667_(source);
    }

    /** Broadcast the V-Boost custom death message for {@code player}, idempotent per tick. */
    public static void announce(ServerPlayer player) {
        Component message = messageFor(player);
        // If no cause is stored, nothing is broadcast and the default message is left alone.
        if (message == null) return;
        long now = player.m_9236_().m_46467_();
        // put records the tick even when the broadcast is skipped. Repeated calls in one tick send
        // once, and a later tick sends again.
        Long prev = ANNOUNCED_TICK.put(player.m_20148_(), now);
        if (prev != null && prev == now) return; // already announced this exact tick
        player.f_8924_.m_6846_().m_240416_(message, false);
    }

    /**
     * Build the colored death message for whichever self-inflicted cause is stored in the
     * {@code dosage_death} tag. Returns null if none is set (use defaults).
     */
    public static Component messageFor(LivingEntity entity) {
        // Any value other than the three kinds written by kill gives null.
        String cause = DraveRioData.tag(entity).m_128461_(DraveRioData.DEATH);
        String name = entity.m_7755_().getString();
        if ("compound".equals(cause)) {
            // Colors are 0xRRGGBB. For example, 0x0000AA is blue 170 with no red or green.
            return styled(name + " made a Compound V overdose", 0x00_00_AA);
        }
        if ("temp".equals(cause)) {
            return styled(name + " Has Taken too many Temp-V", 0x00_AA_00);
        }
        if ("v1".equals(cause)) {
            return styled(name + " body didn't support the V1", 0x00_AA_AA);
        }
        return null;
    }

    private static Component styled(String text, int rgb) {
        return Component.m_237113_(text).m_6270_(
                Style.f_131099_
                        .m_131136_(true)
                        .m_131148_(TextColor.m_131266_(rgb))
                        .m_131157_(ChatFormatting.BOLD));
    }
}
