// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** Puts the instance in place of any running one of the same effect. */
    public boolean m_7292_(MobEffectInstance instance) {
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    /** Posts MobEffectEvent.Remove with the running instance, then removes it unless cancelled. */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance instance = effects.get(effect);
        if (instance == null || MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance))) {
            return false;
        }
        effects.remove(effect);
        return true;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(20.0F, health));
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    public void m_6667_(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
    }

    /** One tick of the effects: timed ones count down, and those that run out post Expired and go. */
    public void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (!instance.tickDown()) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
                effects.remove(instance.m_19544_());
            }
        }
    }

    /** Posts Start, lets the item do its work on this entity, then posts Finish. */
    public void useItem(ItemStack stack) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack))) {
            stack.m_41720_().m_5922_(stack, m_9236_(), this);
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, stack));
        }
    }
}
