/*
 * Declares a glyph whose resolution only passes the spell context to FrostbiteHandler.activate,
 * reading nothing from the hit result, world, caster or stats. It costs 15 mana, accepts no
 * augments and belongs to the elemental water school.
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
 * Frostbite — "skill effect" glyph. Activates combat modifiers on the SpellContext through
 * {@link FrostbiteHandler}:
 * <ul>
 *   <li>All subsequent {@code IDamageEffect} glyphs in the spell deal Freeze damage</li>
 *   <li>Slash glyphs bypass the damage invulnerability frame</li>
 * </ul>
 */
public class EffectFrostbite extends AbstractEffect {

    /**
     * Single shared instance; the private constructor leaves this as the only way to obtain the
     * glyph.
     */
    public static final EffectFrostbite INSTANCE = new EffectFrostbite();

    private EffectFrostbite() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "frostbite"), "Frostbite");
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world,
                          @Nullable LivingEntity shooter, SpellStats spellStats,
                          SpellContext spellContext, SpellResolver resolver) {
        // Runs once per resolution on whatever was hit; the target, world and shooter are never
        // read, so a null shooter makes no difference here.
        FrostbiteHandler.activate(spellContext);
    }

    @Override
    public int getDefaultManaCost() {
        return 15;
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
    }

    /**
     * The augment set is empty, matching the empty default limits above, so no augment can be
     * attached to this glyph.
     */
    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return setOf();
    }

    @Override
    public String getBookDescription() {
        return "Chills the target, converting all subsequent damage glyphs in this spell to freeze damage. Slash glyphs also bypass the target's damage invulnerability frames, letting every blade strike land.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ELEMENTAL_WATER);
    }
}
