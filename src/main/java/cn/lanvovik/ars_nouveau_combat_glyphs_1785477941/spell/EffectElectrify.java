/*
 * Registers a spell glyph that deals no damage itself and marks the spell's context with the
 * lightning-bolt conversion. When it resolves, it calls DamageConversionHandler.activate with
 * LIGHTNING_BOLT. That call writes the string to the context tag only when no conversion is stored
 * yet, and convert can later map it to the registry's lightning-bolt damage type.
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
 * Conversion glyph: Electrify.
 *
 * <p>Converts every subsequent damage glyph in the same spell to
 * <em>lightning damage</em>. The conversion is recorded under
 * {@link DamageConversionHandler#TAG_KEY} on the {@link SpellContext}.
 *
 * <p>Like the other conversion glyphs, this glyph deals no damage itself.
 */
public class EffectElectrify extends AbstractEffect {

    /**
     * Single shared instance, created once. The private constructor prevents other copies.
     */
    public static final EffectElectrify INSTANCE = new EffectElectrify();

    private EffectElectrify() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "electrify"), "Electrify");
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, @Nullable LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // Because the first conversion in a spell wins, placing Electrify after Annihilation or
        // another conversion glyph leaves the earlier type in force. The hit result, world and
        // shooter are not used, so it resolves the same way on any hit.
        DamageConversionHandler.activate(spellContext, DamageConversionHandler.LIGHTNING_BOLT);
    }

    @Override
    public int getDefaultManaCost() {
        return 15;
    }

    @NotNull
    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        // No augments apply, which matches the empty augment limits below.
        return setOf();
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
    }

    @Override
    public String getBookDescription() {
        return "Calls down lightning upon the target, converting all subsequent damage glyphs in this spell to lightning damage. Slash glyphs also bypass the target's damage invulnerability frames, letting every blade strike land.";
    }

    @NotNull
    @Override
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ELEMENTAL_AIR);
    }
}
