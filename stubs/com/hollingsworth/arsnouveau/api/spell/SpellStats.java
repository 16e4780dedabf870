// Stand-in for Ars Nouveau's SpellStats: the augments that apply to one glyph of a cast.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class SpellStats {
    private final List<AbstractAugment> augments;

    private SpellStats(List<AbstractAugment> augments) {
        this.augments = augments;
    }

    public int getBuffCount(AbstractAugment augment) {
        return (int) augments.stream().filter(a -> a == augment).count();
    }

    public boolean hasBuff(AbstractAugment augment) { return getBuffCount(augment) > 0; }
    public boolean isSensitive() { return hasBuff(AugmentSensitive.INSTANCE); }
    public double getAoeMultiplier() { return getBuffCount(AugmentAOE.INSTANCE); }

    public static class Builder {
        private List<AbstractAugment> augments = List.of();

        public Builder setAugments(List<AbstractAugment> augments) {
            this.augments = augments;
            return this;
        }

        /** Worn items could add augments; the stand-in's entities wear none that do. */
        public Builder addItemsFromEntity(LivingEntity entity) {
            return this;
        }

        /**
         * Ignores every argument but the augments; Ars Nouveau's build also applies each augment's
         * modifiers.
         */
        public SpellStats build(AbstractSpellPart part, HitResult hit, Level level, LivingEntity caster, SpellContext context) {
            return new SpellStats(augments);
        }
    }
}
