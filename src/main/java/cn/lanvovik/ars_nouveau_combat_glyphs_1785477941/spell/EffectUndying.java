/*
 * Server-side spell effect that puts the Undying potion on a living target and adds a hidden
 * Cannot Cast Undying marker with the same duration, so a repeat cast on that target is refused
 * while the marker lasts. onResolveEntity first filters the hit entity and checks for the marker.
 * It then takes the Amplify count as the potion level and gets the length from
 * computeDurationTicks. That length comes from the config values created in buildConfig, so
 * buildConfig must run before any cast. The remaining overrides tell the spell framework which
 * augments fit, their limits and descriptions, and the glyph's cost, tier and school.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.ModEffects;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.SharedConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

/**
 * 复活术 - Undying
 * Applies the Undying potion to a friendly living creature for an augment-modified
 * duration, and grants the creature the Cannot Cast Undying modifier so it cannot
 * be the target of this effect again for the same duration.
 */
public class EffectUndying extends AbstractEffect {

    /**
     * Single shared instance; the constructor is private, so every reference to this glyph goes
     * through here.
     */
    public static final EffectUndying INSTANCE = new EffectUndying();

    /**
     * These four fields stay null until buildConfig assigns them; computeDurationTicks reads the
     * first two on every cast.
     */
    public ModConfigSpec.IntValue BASE_DURATION_SECONDS;
    public ModConfigSpec.IntValue EXTEND_TIME_PER_LEVEL;
    /**
     * Both revival values are fractions of max health, limited by their config ranges to 0.0–1.0.
     */
    public ModConfigSpec.DoubleValue REVIVE_HEALTH_PERCENT;
    public ModConfigSpec.DoubleValue REVIVE_PER_AMPLIFY;

    private static final int MIN_DURATION_SECONDS = 1;

    private EffectUndying() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "undying"), "Undying");
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter,
            SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // Effects are applied only on the logical server; client resolution ends here.
        if (world.isClientSide) return;

        // Non-living, removed or already dead entities are skipped, and this holds even with
        // Sensitive.
        if (!(rayTraceResult.getEntity() instanceof LivingEntity target) || target.isRemoved()
                || target.getHealth() <= 0.0f) return;

        boolean sensitive = spellStats.hasBuff(AugmentSensitive.INSTANCE);
        // Sensitive skips the friendliness test entirely, so any living target qualifies.
        if (!sensitive && !isFriendlyTarget(target, shooter)) return;

        // The marker check comes before any effect is added, so a blocked cast changes nothing on
        // the target; only a player caster is told why.
        if (target.hasEffect(ModEffects.CANNOT_CAST_UNDYING)) {
            if (shooter instanceof Player player) {
                player.sendSystemMessage(Component.translatable(
                        "ars_nouveau_combat_glyphs_1785477941.undying_blocked"));
            }
            return;
        }

        // With no Amplify this is 0, the base potion level; the augment limit caps it at 5.
        int amplify = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int durationTicks = computeDurationTicks(spellStats);

        target.addEffect(new MobEffectInstance(ModEffects.UNDYING, durationTicks, amplify, false, true, true));
        // Same duration as the Undying potion, so the block on recasting ends together with it;
        // ambient, particles and icon are all off, keeping it hidden.
        target.addEffect(new MobEffectInstance(ModEffects.CANNOT_CAST_UNDYING, durationTicks, 0, false, false, false));
    }

    /**
     * Counts as friendly: the caster, any player, or an ownable entity whose owner UUID matches
     * the caster's; everything else, including unowned pets, is rejected.
     */
    private boolean isFriendlyTarget(LivingEntity target, LivingEntity shooter) {
        if (target == shooter) return true;
        if (target instanceof Player) return true;
        if (target instanceof OwnableEntity owned) {
            UUID owner = owned.getOwnerUUID();
            return owner != null && owner.equals(shooter.getUUID());
        }
        return false;
    }

    /**
     * Each Extend Time level adds the configured step and each Duration Down level subtracts it.
     * With the defaults (10 s base, 3 s step), two Extend Time give 16 s, which is 320 ticks at 20
     * ticks per second.
     */
    private int computeDurationTicks(SpellStats spellStats) {
        int extend = spellStats.getBuffCount(AugmentExtendTime.INSTANCE);
        int reduce = spellStats.getBuffCount(AugmentDurationDown.INSTANCE);
        // The floor of one second stops heavy Duration Down from producing a zero or negative
        // duration. For example, 10 + (0 − 5) × 3 = −5 is clamped to 1 s.
        int seconds = Math.max(MIN_DURATION_SECONDS,
                BASE_DURATION_SECONDS.get() + (extend - reduce) * EXTEND_TIME_PER_LEVEL.get());
        return seconds * SharedConstants.TICKS_PER_SECOND;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);

        // The lower bound matches MIN_DURATION_SECONDS, so the base alone can never fall below the
        // clamp in computeDurationTicks.
        BASE_DURATION_SECONDS = builder.comment("Base duration of the Undying effect, in seconds")
                .defineInRange("base_duration_seconds", 10, MIN_DURATION_SECONDS, 10000);

        EXTEND_TIME_PER_LEVEL = builder.comment("Seconds added/subtracted per Extend Time or Duration Down level")
                .defineInRange("extend_time_per_level", 3, 0, 1000);

        REVIVE_HEALTH_PERCENT = builder.comment("Health fraction of max health restored on revival")
                .defineInRange("revive_health_percent", 0.10D, 0.0D, 1.0D);

        REVIVE_PER_AMPLIFY = builder.comment("Additional health fraction restored per Amplify level")
                .defineInRange("revive_health_per_amplify", 0.05D, 0.0D, 1.0D);
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        // Each of these augments may be stacked at most five times by default.
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 5);
        defaults.put(AugmentExtendTime.INSTANCE.getRegistryName(), 5);
        defaults.put(AugmentDurationDown.INSTANCE.getRegistryName(), 5);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(
                AugmentExtendTime.INSTANCE,
                AugmentDurationDown.INSTANCE,
                AugmentAmplify.INSTANCE,
                AugmentSensitive.INSTANCE
        );
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentExtendTime.INSTANCE, "Increases the duration of the Undying state.");
        map.put(AugmentDurationDown.INSTANCE, "Decreases the duration of the Undying state.");
        map.put(AugmentAmplify.INSTANCE, "Increases the amount of health restored on revival.");
        map.put(AugmentSensitive.INSTANCE, "Allows the Undying state to be applied to hostile creatures.");
    }

    @Override
    public String getBookDescription() {
        return "Bestows the Undying state upon a friendly creature, granting it an undying revival each time its health reaches zero. "
                + "Extend Time lengthens and Duration Down shortens the duration, "
                + "Amplify restores more health on revival, and Sensitive allows hostile creatures to be affected.";
    }

    @Override
    public int getDefaultManaCost() {
        return 500;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ABJURATION);
    }
}
