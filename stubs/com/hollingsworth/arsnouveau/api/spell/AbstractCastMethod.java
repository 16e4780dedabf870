// Stand-in for Ars Nouveau's AbstractCastMethod: a form, the first glyph of a spell, deciding where it lands.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.particle.ParticleEmitter;
import com.hollingsworth.arsnouveau.api.particle.timelines.TimelineEntryData;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractCastMethod extends AbstractSpellPart {
    protected AbstractCastMethod(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public abstract CastResolveType onCast(@Nullable ItemStack stack, LivingEntity caster, Level world, SpellStats stats, SpellContext context, SpellResolver resolver);

    public abstract CastResolveType onCastOnBlock(UseOnContext context, SpellStats stats, SpellContext spellContext, SpellResolver resolver);

    public abstract CastResolveType onCastOnBlock(BlockHitResult hit, LivingEntity caster, SpellStats stats, SpellContext context, SpellResolver resolver);

    public abstract CastResolveType onCastOnEntity(@Nullable ItemStack stack, LivingEntity caster, Entity target, InteractionHand hand, SpellStats stats, SpellContext context, SpellResolver resolver);

    public ParticleEmitter createStaticEmitter(TimelineEntryData entry, Vec3 position) {
        return new ParticleEmitter(position, entry);
    }
}
