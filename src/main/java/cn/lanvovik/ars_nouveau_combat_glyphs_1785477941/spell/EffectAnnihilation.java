/*
 * Registers a spell glyph that deals no damage of its own and only marks the spell's context with
 * the generic-kill conversion. When it resolves, it passes GENERIC_KILL to
 * DamageConversionHandler.activate, which stores that string in the context tag unless a
 * conversion is already there. DamageConversionHandler.convert can later map the string to the
 * registry's generic-kill damage type, keeping the source's direct and causing entities.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.NotNull;

/**
 * Conversion glyph: Annihilation.
 *
 * <p>Converts every subsequent damage glyph in the same spell to a
 * {@code minecraft:generic_kill} damage source.
 *
 * <p>Like the other conversion glyphs, the active conversion is recorded under
 * {@link DamageConversionHandler#TAG_KEY} on the {@link SpellContext}.
 */
public class EffectAnnihilation extends AbstractEffect {

    /**
     * Single shared instance. The constructor is private, so every use of this glyph refers to
     * this object.
     */
    public static final EffectAnnihilation INSTANCE = new EffectAnnihilation();

    private EffectAnnihilation() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "annihilation"), "Annihilation");
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world, @Nullable LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // The first conversion recorded in a spell wins. If Electrify or another conversion
        // resolved earlier in the same context, this call leaves the tag unchanged and
        // Annihilation has no effect. A null context is ignored.
        DamageConversionHandler.activate(spellContext, DamageConversionHandler.GENERIC_KILL);
    }

    @Override
    public int getDefaultManaCost() {
        return 20;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @NotNull
    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        // An empty set, so no augment can be attached. The empty limits map below matches this.
        return setOf();
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
    }

    @Override
    public String getBookDescription() {
        return "Opens a void rift upon the target, converting all subsequent damage glyphs in this spell to true annihilation damage. Slash glyphs also bypass the target's damage invulnerability frames, letting every blade strike land.";
    }

    @NotNull
    @Override
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.NECROMANCY);
    }
}
