// Stand-in for Ars Nouveau's SpellContext: one cast's level, spell, caster and tag, shared by all its glyphs.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimeline;
import com.hollingsworth.arsnouveau.api.particle.timelines.IParticleTimelineType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SpellContext {
    public Level level;
    /** Lasts the whole spell, so one glyph can leave word for the glyphs after it. */
    public CompoundTag tag = new CompoundTag();
    private final Spell spell;
    private final LivingEntity caster;

    public SpellContext(Level level, Spell spell, LivingEntity caster) {
        this.level = level;
        this.spell = spell;
        this.caster = caster;
    }

    public static SpellContext fromEntity(Spell spell, LivingEntity caster, ItemStack stack) {
        return new SpellContext(caster.level(), spell, caster);
    }

    public Spell getSpell() { return spell; }
    public LivingEntity getUnwrappedCaster() { return caster; }

    public <T extends IParticleTimeline<T>> T getParticleTimeline(IParticleTimelineType<T> type) {
        return spell.particleTimeline().get(type);
    }
}
