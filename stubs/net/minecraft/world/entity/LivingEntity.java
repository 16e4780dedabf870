// Stand-in for Minecraft's LivingEntity: health, attributes, effects, healing, hurt and death.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    /** Ticks a landed hit keeps the entity from taking the next one. */
    public static final int HURT_COOLDOWN = 20;

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private DamageSource lastDamageSource;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    /** Every living entity here has every attribute, at the attribute's default until set. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), AttributeInstance::new);
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getValue(); }
    public void setHealth(float value) { health = Math.max(0f, Math.min(value, getMaxHealth())); }
    public DamageSource getLastDamageSource() { return lastDamageSource; }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    /** Undead answer true: healing harms them. */
    public boolean isInvertedHealAndHarm() {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || !isAlive() || invulnerableTime > 0) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled()) return false;
        invulnerableTime = HURT_COOLDOWN;
        lastDamageSource = source;
        setHealth(health - event.getAmount());
        // A cancelled death leaves the entity standing with whatever health a handler gave it.
        if (health <= 0 && !NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            discard();
        }
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect.value()) != null; }

    /** An effect already present is replaced only by a stronger or longer one. */
    public boolean addEffect(MobEffectInstance added) {
        effects.merge(added.getEffect().value(), added, (old, next) ->
                next.getAmplifier() > old.getAmplifier() || next.getDuration() > old.getDuration() ? next : old);
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tickDown());
    }
}
