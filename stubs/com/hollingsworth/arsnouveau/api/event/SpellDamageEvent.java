// Stand-in for Ars Nouveau's SpellDamageEvent: posted on the game bus around a spell's hit. Pre may
// replace the source and damage; Post follows a hit that landed.
package com.hollingsworth.arsnouveau.api.event;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class SpellDamageEvent extends Event {
    public DamageSource damageSource;
    public LivingEntity caster;
    public Entity target;
    public float damage;
    public SpellContext context;

    protected SpellDamageEvent(DamageSource damageSource, LivingEntity caster, Entity target, float damage, SpellContext context) {
        this.damageSource = damageSource;
        this.caster = caster;
        this.target = target;
        this.damage = damage;
        this.context = context;
    }

    public static class Pre extends SpellDamageEvent {
        public Pre(DamageSource source, LivingEntity caster, Entity target, float damage, SpellContext context) {
            super(source, caster, target, damage, context);
        }
    }

    public static class Post extends SpellDamageEvent {
        public Post(DamageSource source, LivingEntity caster, Entity target, float damage, SpellContext context) {
            super(source, caster, target, damage, context);
        }
    }
}
