// Stand-in for Ars Nouveau's IDamageEffect: how a damage glyph's hit is checked, announced, dealt and
// passed to the caster's perks.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.event.SpellDamageEvent;
import com.hollingsworth.arsnouveau.api.perk.IEffectResolvePerk;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.util.DamageUtil;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public interface IDamageEffect {
    /** Only living entities that are still alive can be damaged. */
    default boolean canDamage(LivingEntity shooter, SpellStats stats, SpellContext context, SpellResolver resolver, Entity entity) {
        return entity instanceof LivingEntity && entity.isAlive();
    }

    default DamageSource buildDamageSource(Level world, LivingEntity shooter) {
        return DamageUtil.source(world, DamageTypes.MAGIC, shooter);
    }

    /** Pre may replace the source and damage; Post and the perks follow only a hit that landed. */
    default boolean attemptDamage(Level world, LivingEntity shooter, SpellStats stats, SpellContext context, SpellResolver resolver,
                                  Entity target, DamageSource source, float damage) {
        if (!canDamage(shooter, stats, context, resolver, target)) return false;
        SpellDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new SpellDamageEvent.Pre(source, shooter, target, damage, context));
        if (!target.hurt(pre.damageSource, pre.damage)) return false;
        SpellDamageEvent.Post post = NeoForge.EVENT_BUS.post(new SpellDamageEvent.Post(pre.damageSource, shooter, target, pre.damage, context));
        for (PerkInstance perk : List.copyOf(PerkUtil.getPerks(shooter))) {
            if (perk.getPerk() instanceof IEffectResolvePerk resolvePerk) resolvePerk.onPostSpellDamageEvent(post, perk);
        }
        return true;
    }
}
