/*
 * A spell effect that restores a fraction of a living target's maximum health, or instead deals
 * that amount as magic damage when the target's heal and harm are inverted, as with undead. The
 * fraction is the configured base plus a bonus per Amplify level minus a penalty per Dampen level,
 * clamped to 0–1. After the heal or the damage, it plays a chime and queues a timed effect that
 * draws a rising ring of particles around the target for ten server ticks. The three config values
 * are assigned in buildConfig, which must run before any spell resolves.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.event.EventQueue;
import com.hollingsworth.arsnouveau.api.event.ITimedEvent;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.IDamageEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.api.util.DamageUtil;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectRevival extends AbstractEffect implements IDamageEffect {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final EffectRevival INSTANCE = new EffectRevival();

    /**
     * Null until buildConfig runs; computePercentage reads all three on every cast.
     */
    public ModConfigSpec.DoubleValue BASE_PERCENTAGE;
    public ModConfigSpec.DoubleValue AMPLIFY_BONUS;
    public ModConfigSpec.DoubleValue DAMPEN_PENALTY;

    public static final int MAX_AMPLIFY_LEVEL = 3;
    public static final int MAX_DAMPEN_LEVEL = 2;
    /**
     * Also used as the divisor for the ring's rise, so the ring reaches its full height on the
     * last tick.
     */
    private static final int EFFECT_DURATION_TICKS = 10;
    private static final int RING_PARTICLES_PER_TICK = 8;
    private static final double RING_RADIUS = 0.85;

    private EffectRevival() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "glyph_revival"), "Revival");
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        if (world.isClientSide) return;

        if (!(rayTraceResult.getEntity() instanceof LivingEntity target)) return;
        // Dead or removed targets are skipped, so the effect cannot bring a dead entity back.
        if (target.isRemoved() || target.getHealth() <= 0) return;

        if (!(world instanceof ServerLevel server)) return;

        double percentage = computePercentage(spellStats);
        // With max health 20, base 0.15 and two Amplify levels: 0.15 + 2 × 0.05 = 0.25, so 5.0
        // health.
        float amount = (float) Math.min(target.getMaxHealth() * percentage, target.getMaxHealth());
        // Zero when Dampen cancels the base under custom config values; the default values leave
        // at least 0.05.
        if (amount <= 0) return;

        if (target.isInvertedHealAndHarm()) {
            // The damage goes through attemptDamage, which relies on canDamage below, so this
            // branch is the only one that can hurt the target.
            attemptDamage(world, shooter, spellStats, spellContext, resolver, target, buildDamageSource(world, shooter), amount);
        } else {
            target.heal(amount);
        }

        playEffect(server, target);
    }

    private double computePercentage(SpellStats spellStats) {
        int amplify = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampen = spellStats.getBuffCount(AugmentDampen.INSTANCE);
        double percentage = BASE_PERCENTAGE.get()
                + amplify * AMPLIFY_BONUS.get()
                - dampen * DAMPEN_PENALTY.get();
        // Clamped so that large Amplify bonuses never exceed full health and heavy Dampen never
        // turns negative.
        return Math.max(0.0D, Math.min(1.0, percentage));
    }

    private void playEffect(ServerLevel server, LivingEntity target) {
        server.playSound(null, target.getX(), target.getY() + 0.2, target.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0F, 1.2F);
        // The server event queue ticks the ring once per server tick until isExpired reports true.
        EventQueue.getServerInstance().addEvent(new RisingRingEffect(server, target));
    }

    @Override
    public boolean canDamage(LivingEntity shooter, SpellStats stats, SpellContext spellContext, SpellResolver resolver, @NotNull Entity entity) {
        // Damage is allowed only for inverted-health targets that also pass the interface's
        // default checks; ordinary targets are healed and never damaged.
        return entity instanceof LivingEntity living && living.isInvertedHealAndHarm()
                && IDamageEffect.super.canDamage(shooter, stats, spellContext, resolver, entity);
    }

    @Override
    public DamageSource buildDamageSource(Level world, LivingEntity shooter) {
        return DamageUtil.source(world, DamageTypes.MAGIC, shooter);
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);
        BASE_PERCENTAGE = builder.comment("Fraction of the target's maximum health restored by Revival")
                .defineInRange("base_percentage", 0.15, 0.0, 1.0);
        AMPLIFY_BONUS = builder.comment("Additional healing fraction per Amplify level")
                .defineInRange("amplify_bonus", 0.05, 0.0, 1.0);
        DAMPEN_PENALTY = builder.comment("Healing fraction removed per Dampen level")
                .defineInRange("dampen_penalty", 0.05, 0.0, 1.0);
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        // Caps how many Amplify and Dampen augments a spell may stack on this glyph.
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), MAX_AMPLIFY_LEVEL);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), MAX_DAMPEN_LEVEL);
    }

    @Override
    @NotNull
    public Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the restored fraction by 5% per level, up to " + MAX_AMPLIFY_LEVEL + " levels.");
        map.put(AugmentDampen.INSTANCE, "Decreases the restored fraction by 5% per level, down to 5%, up to " + MAX_DAMPEN_LEVEL + " levels.");
    }

    @Override
    public int getDefaultManaCost() {
        return 80;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public String getBookDescription() {
        return "Restores 15% of the target's maximum health. When used on Undead, the spell deals an equal amount of magic damage instead. Amplify increases the restored fraction by 5% per level (up to " + MAX_AMPLIFY_LEVEL + " levels), while Dampen decreases it by 5% per level (down to 5%, up to " + MAX_DAMPEN_LEVEL + " levels).";
    }

    @Override
    @NotNull
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ABJURATION);
    }

    /**
     * A timed particle ring that follows the target's current position each tick and rises by up
     * to 0.9 blocks over its lifetime.
     */
    private static final class RisingRingEffect implements ITimedEvent {
        private final ServerLevel level;
        private final LivingEntity target;
        private int elapsed;

        private RisingRingEffect(ServerLevel level, LivingEntity target) {
            this.level = level;
            this.target = target;
        }

        @Override
        public void tick(boolean serverSide) {
            if (!serverSide) return;
            elapsed++;
            // elapsed advances before this check, so the event still expires after ten ticks even
            // if the target dies or is removed.
            if (target.isRemoved() || target.getHealth() <= 0) return;

            Vec3 base = target.position();
            // At elapsed 5 the rise is 5 / 10 × 0.9 = 0.45 blocks above the base offset.
            double rise = (elapsed / (double) EFFECT_DURATION_TICKS) * 0.9;
            for (int i = 0; i < RING_PARTICLES_PER_TICK; i++) {
                // Eight points sit 45° apart, and the whole ring turns 0.3 rad further each tick,
                // so it appears to spin.
                double angle = Math.PI * 2 * i / RING_PARTICLES_PER_TICK + elapsed * 0.3;
                double x = base.x + Math.cos(angle) * RING_RADIUS;
                double z = base.z + Math.sin(angle) * RING_RADIUS;
                // One particle per point with a small vertical spread and zero speed, so the ring
                // holds its shape.
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, base.y + 0.1 + rise, z,
                        1, 0, 0.02, 0, 0);
            }
        }

        @Override
        public boolean isExpired() {
            return elapsed >= EFFECT_DURATION_TICKS;
        }
    }
}
