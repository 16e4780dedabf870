// Stand-in for Ars Nouveau's AbstractEffect: an effect glyph, resolved on an entity or a block.
package com.hollingsworth.arsnouveau.api.spell;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractEffect extends AbstractSpellPart {
    protected AbstractEffect(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    /** Hands entity hits to onResolveEntity and block hits to onResolveBlock. */
    public void onResolve(HitResult hit, Level world, @Nullable LivingEntity shooter, SpellStats stats, SpellContext context, SpellResolver resolver) {
        if (hit instanceof EntityHitResult entityHit) {
            onResolveEntity(entityHit, world, shooter, stats, context, resolver);
        } else if (hit instanceof BlockHitResult blockHit) {
            onResolveBlock(blockHit, world, shooter, stats, context, resolver);
        }
    }

    public void onResolveEntity(EntityHitResult hit, Level world, LivingEntity shooter, SpellStats stats, SpellContext context, SpellResolver resolver) {
    }

    public void onResolveBlock(BlockHitResult hit, Level world, LivingEntity shooter, SpellStats stats, SpellContext context, SpellResolver resolver) {
    }

    /** An entity hit lands at the entity's position, a block hit where it struck. */
    public Vec3 safelyGetHitPos(HitResult hit) {
        return hit instanceof EntityHitResult entityHit ? entityHit.getEntity().position() : hit.getLocation();
    }
}
