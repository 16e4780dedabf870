// Stand-in for Ars Nouveau's Spell: a form, then effects each followed by its augments; a colour and
// a style (timelines).
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.particle.timelines.TimelineMap;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public class Spell {
    private final List<AbstractSpellPart> recipe;
    private final TimelineMap timelines = new TimelineMap();
    private ParticleColor color = ParticleColor.DEFAULT;

    public Spell(AbstractSpellPart... parts) {
        this.recipe = List.of(parts);
    }

    public List<AbstractSpellPart> recipe() { return recipe; }
    public ParticleColor color() { return color; }
    public void setColor(ParticleColor color) { this.color = color; }
    public TimelineMap particleTimeline() { return timelines; }

    public AbstractCastMethod getCastMethod() {
        return !recipe.isEmpty() && recipe.get(0) instanceof AbstractCastMethod form ? form : null;
    }

    /** The augments right after the part at startIndex, up to the next glyph that is not one. */
    public List<AbstractAugment> getAugments(int startIndex, LivingEntity caster) {
        List<AbstractAugment> out = new ArrayList<>();
        for (int i = startIndex + 1; i < recipe.size() && recipe.get(i) instanceof AbstractAugment augment; i++) {
            out.add(augment);
        }
        return out;
    }

    public int getCost() {
        return recipe.stream().mapToInt(AbstractSpellPart::getCastingCost).sum();
    }
}
