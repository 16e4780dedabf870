// Stand-in for Ars Nouveau's SpellResolver: checks and spends the mana, runs the form, and resolves
// each effect with the augments that follow it.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class SpellResolver {
    private final SpellContext context;
    private final Spell spell;
    private final LivingEntity caster;

    public SpellResolver(SpellContext context) {
        this.context = context;
        this.spell = context.getSpell();
        this.caster = context.getUnwrappedCaster();
    }

    /**
     * Only the summed glyph costs here; Ars Nouveau's resolver also subtracts discounts from the
     * caster's gear.
     */
    public int getExpendedCost() {
        return spell.getCost();
    }

    /** A disabled glyph, a missing form or too little mana refuses the cast. */
    public boolean canCast() {
        // Checks only the form, enabled glyphs and mana; Ars Nouveau's resolver also runs its
        // spell validator and messages the caster when refused.
        ManaCap mana = CapabilityRegistry.getMana(caster);
        return spell.getCastMethod() != null && spell.recipe().stream().allMatch(AbstractSpellPart::isEnabled)
                && (mana == null || mana.getCurrentMana() >= getExpendedCost());
    }

    public boolean onCast(@Nullable ItemStack stack, Level level) {
        return cast(form -> form.onCast(stack, caster, level, formStats(), context, this));
    }

    public boolean onCastOnBlock(UseOnContext useContext) {
        return cast(form -> form.onCastOnBlock(useContext, formStats(), context, this));
    }

    public boolean onCastOnBlock(BlockHitResult hit) {
        return cast(form -> form.onCastOnBlock(hit, caster, formStats(), context, this));
    }

    public boolean onCastOnEntity(@Nullable ItemStack stack, Entity target, InteractionHand hand) {
        return cast(form -> form.onCastOnEntity(stack, caster, target, hand, formStats(), context, this));
    }

    /** Runs every effect of the spell on the hit, as the form hands it on. */
    public void onResolveEffect(Level level, HitResult hit) {
        List<AbstractSpellPart> recipe = spell.recipe();
        for (int i = 0; i < recipe.size(); i++) {
            if (recipe.get(i) instanceof AbstractEffect effect) {
                SpellStats stats = new SpellStats.Builder().setAugments(spell.getAugments(i, caster))
                        .addItemsFromEntity(caster).build(effect, hit, level, caster, context);
                effect.onResolve(hit, level, caster, stats, context, this);
            }
        }
    }

    private SpellStats formStats() {
        return new SpellStats.Builder().setAugments(spell.getAugments(0, caster)).addItemsFromEntity(caster)
                .build(spell.getCastMethod(), null, context.level, caster, context);
    }

    private boolean cast(Function<AbstractCastMethod, CastResolveType> form) {
        if (!canCast()) return false;
        ManaCap mana = CapabilityRegistry.getMana(caster);
        if (mana != null) mana.removeMana(getExpendedCost());
        if (form.apply(spell.getCastMethod()) == CastResolveType.FAILURE) {
            if (mana != null) mana.addMana(getExpendedCost());
            return false;
        }
        return true;
    }
}
