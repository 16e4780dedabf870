/*
 * Declares a glyph whose resolution calls DamageConversionHandler.activate with the ON_FIRE mode
 * on the spell context, leaving the hit result, world, caster and stats unused. It costs 15 mana,
 * accepts no augments and belongs to the elemental fire school.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

/**
 * Ignition — "skill effect" glyph. Activates a {@link DamageConversionHandler}
 * on the {@link SpellContext} that converts all subsequent {@code IDamageEffect} glyphs
 * in the spell to fire damage.
 */
public class EffectIgnition extends AbstractEffect {

    /**
     * Single shared instance; the constructor is private, so this is the only object of the class.
     */
    public static final EffectIgnition INSTANCE = new EffectIgnition();

    private EffectIgnition() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "ignition"), "Ignition");
    }

    /**
     * Every resolution passes the same ON_FIRE constant, so resolving this glyph again in one
     * spell repeats the same activation rather than picking another mode.
     */
    @Override
    public void onResolve(HitResult rayTraceResult, Level world,
                          @Nullable LivingEntity shooter, SpellStats spellStats,
                          SpellContext spellContext, SpellResolver resolver) {
        // This glyph touches only the spell context and never damages the target directly.
        DamageConversionHandler.activate(spellContext, DamageConversionHandler.ON_FIRE);
    }

    @Override
    public int getDefaultManaCost() {
        return 15;
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
    }

    /**
     * No augments are accepted: the set is empty and addDefaultAugmentLimits adds no limits.
     */
    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return setOf();
    }

    @Override
    public String getBookDescription() {
        return "Enwreathes the target in flame, converting all subsequent damage glyphs in this spell to fire damage. Slash glyphs also bypass the target's damage invulnerability frames, letting every blade strike land.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ELEMENTAL_FIRE);
    }
}
