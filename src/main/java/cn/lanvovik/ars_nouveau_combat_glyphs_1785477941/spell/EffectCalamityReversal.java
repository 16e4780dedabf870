package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ModEffects;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.jetbrains.annotations.NotNull;

/**
 * Calamity Reversal (Tier 2, Abjuration): records the total mana spent on the
 * spell and shields the target with the
 * {@link cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ModEffects#CALAMITY_REVERSAL}
 * effect.
 *
 * <p>The recorded mana is stored on the target for use while the effect is
 * active. Extend Time lengthens the state by
 * {@value #EXTEND_TIME_TICKS} ticks per level (max 3).
 */
public class EffectCalamityReversal extends AbstractEffect {

    public static final EffectCalamityReversal INSTANCE = new EffectCalamityReversal();

    /** Base duration of the reversal state, in ticks (0.5 seconds). */
    public static final int BASE_DURATION_TICKS = 10;

    /** Additional ticks granted per level of Extend Time (0.5 seconds). */
    public static final int EXTEND_TIME_TICKS = 10;

    /** Maximum Extend Time level counted. */
    public static final int MAX_EXTEND_LEVEL = 3;

    private EffectCalamityReversal() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "calamity_reversal"), "Calamity Reversal");
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter,
                                SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        if (world.isClientSide) return;
        if (!(rayTraceResult.getEntity() instanceof LivingEntity target)
                || target.isRemoved() || target.getHealth() <= 0) {
            return;
        }

        // The mana record is this resolver's spent cost at resolve time, taken once per cast.
        int recordedMana = resolver.getExpendedCost();
        int durationTicks = computeDurationTicks(spellStats);

        // Refresh any existing reversal on the target: drop it and apply a fresh
        // one carrying this cast's mana record and duration.
        target.removeEffect(ModEffects.CALAMITY_REVERSAL);
        // Casting again replaces the stored mana value; it never adds to it.
        target.setData(ModAttachments.CALAMITY_RECORDED_MANA.get(), recordedMana);
        // The old instance was removed first because adding the same effect normally keeps the
        // longer remaining duration. Removing it lets a shorter fresh cast actually replace it.
        target.addEffect(new MobEffectInstance(ModEffects.CALAMITY_REVERSAL, durationTicks,
                0, false, true, true));
    }

    /**
     * With 2 Extend Time: 10 + 2 × 10 = 30 ticks. With 5 levels, capped to 3: 40 ticks, which is 2
     * seconds.
     */
    private int computeDurationTicks(SpellStats spellStats) {
        int extendLevel = spellStats.getBuffCount(AugmentExtendTime.INSTANCE);
        // The cap holds even if the augment limit below is configured higher than 3.
        extendLevel = Math.min(extendLevel, MAX_EXTEND_LEVEL);
        return BASE_DURATION_TICKS + extendLevel * EXTEND_TIME_TICKS;
    }

    @Override
    public int getDefaultManaCost() {
        return 40;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.TWO;
    }

    @NotNull
    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(
                AugmentExtendTime.INSTANCE
        );
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        // The default limit matches the cap in computeDurationTicks, so no level is silently
        // ignored by default.
        defaults.put(AugmentExtendTime.INSTANCE.getRegistryName(), MAX_EXTEND_LEVEL);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentExtendTime.INSTANCE,
                "Increases the duration of Calamity Reversal by " + EXTEND_TIME_TICKS + " ticks per level, up to " + MAX_EXTEND_LEVEL + " levels.");
    }

    @Override
    public String getBookDescription() {
        return "Records the total mana spent on this spell and shields the target with Calamity Reversal. "
                + "Each time the target takes damage, the hit is negated and the recorded mana is refunded "
                + "(creatures without a mana pool only have the damage negated). Extend Time lengthens the "
                + "state by " + EXTEND_TIME_TICKS + " ticks per level, up to " + (BASE_DURATION_TICKS + MAX_EXTEND_LEVEL * EXTEND_TIME_TICKS) + " ticks.";
    }

    @NotNull
    @Override
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ABJURATION);
    }
}
