/*
 * Damages an entity based on the caster's melee attack damage, and the Split augment adds delayed
 * follow-up hits. Resolution performs one slash at once, then for Split queues a timed event on
 * the server event queue. That event calls the same doSlash every configured number of ticks until
 * its hit budget runs out or the target dies. Each slash re-checks the target, re-runs canDamage,
 * recomputes damage from the caster's current attributes and clears the target's hurt cooldown.
 * All six configuration handles are set only by buildConfig, which must run first.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.entity.ISummon;
import com.hollingsworth.arsnouveau.api.event.EventQueue;
import com.hollingsworth.arsnouveau.api.event.ITimedEvent;
import com.hollingsworth.arsnouveau.api.perk.PerkAttributes;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.IDamageEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class EffectSlash extends AbstractEffect implements IDamageEffect {

    /**
     * Single shared instance behind a private constructor; the inner event class holds a reference
     * to it to read config and call doSlash.
     */
    public static final EffectSlash INSTANCE = new EffectSlash();

    public ModConfigSpec.DoubleValue MELEE_DAMAGE_MULTIPLIER;
    public ModConfigSpec.DoubleValue AMP_MULTIPLIER;
    public ModConfigSpec.DoubleValue DAMPEN_MULTIPLIER;
    public ModConfigSpec.DoubleValue SPELL_POWER_SCALE;
    /**
     * Both Split settings are read at cast and tick time: the level cap sets how many extra
     * slashes are queued, and the interval sets how far apart they land.
     */
    public ModConfigSpec.IntValue SPLIT_INTERVAL_TICKS;
    public ModConfigSpec.IntValue SPLIT_MAX_LEVEL;

    private EffectSlash() {
        super(
                ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "slash"),
                "Slash"
        );
    }

    @Override
    public void onResolveEntity(
            EntityHitResult rayTraceResult,
            Level level,
            @NotNull LivingEntity shooter,
            SpellStats spellStats,
            SpellContext spellContext,
            SpellResolver resolver
    ) {
        // Dropped items are ignored before any work, including the Split queueing below.
        if (rayTraceResult.getEntity() instanceof ItemEntity) return;
        if (level.isClientSide) return;

        doSlash(level, shooter, spellStats, spellContext, resolver, rayTraceResult.getEntity());

        // Each Split level adds two delayed slashes
        int split = Math.min(spellStats.getBuffCount(AugmentSplit.INSTANCE), SPLIT_MAX_LEVEL.get()) * 2;
        // The buff count is clamped to split_max_level before doubling: Split 3 with the default
        // cap of 3 queues 6 extra slashes, while a cap of 0 queues none and skips the event.
        if (split > 0) {
            // The event captures the same stats, context and resolver, so later slashes use the
            // same augment counts as the first.
            EventQueue.getServerInstance().addEvent(
                    new SplitSlashEvent(level, shooter, rayTraceResult.getEntity(), spellStats, spellContext, resolver, split)
            );
        }
    }

    @Override
    public boolean canDamage(LivingEntity shooter, SpellStats stats, SpellContext spellContext, SpellResolver resolver, @NotNull Entity entity) {
        // Refuses the caster and any summon whose owner UUID matches the caster's; everything else
        // falls through to the interface default.
        if (entity == shooter) return false;
        if (entity instanceof ISummon summon) {
            UUID ownerId = summon.getOwnerUUID();
            if (ownerId != null && ownerId.equals(shooter.getUUID())) {
                return false;
            }
        }
        return IDamageEffect.super.canDamage(shooter, stats, spellContext, resolver, entity);
    }

    private void doSlash(Level level, LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver, Entity target) {
        // These guards serve the immediate slash and every delayed one, since by the time a queued
        // slash fires the target may be gone.
        if (target == null || target.isRemoved() || !target.isAlive()) return;
        if (!(level instanceof ServerLevel server)) return;

        // Friendly targets are rejected before the hurt cooldown is touched, so they keep their
        // invulnerability frames.
        if (!canDamage(shooter, spellStats, spellContext, resolver, target)) {
            return;
        }

        // Damage is recomputed for each slash, so a change in the caster's attack damage or spell
        // power between delayed hits changes their damage.
        float damage = (float) computeDamage(shooter, spellStats);

        // Clear hurt cooldown so rapid split slashes all land
        target.invulnerableTime = 0;
        DamageSource source = buildDamageSource(level, shooter);
        // The particle and sound play only when attemptDamage reports success, so blocked or
        // cancelled hits make no sound.
        boolean hurt = attemptDamage(level, shooter, spellStats, spellContext, resolver, target, source, damage);

        if (hurt) {
            spawnSweepParticle(server, target, shooter);
            server.playSound(null, target.getX(), target.getY(), target.getZ(),
                    SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * The result is attack × melee multiplier × (1 + amplify × amp − dampen × dampen) × (1 +
     * spellPower × scale). With attack 7, one Amplify and 0 spell power at the defaults: 7 × 0.5 =
     * 3.5, then × 1.2 = 4.2. Three Dampen at 0.2 leave a multiplier of 0.4, and a missing attack
     * attribute gives 0.
     */
    private double computeDamage(LivingEntity shooter, SpellStats spellStats) {
        AttributeInstance attackInstance = shooter.getAttribute(Attributes.ATTACK_DAMAGE);
        double melee = attackInstance != null ? attackInstance.getValue() : 0.0;

        int amplify = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampen = spellStats.getBuffCount(AugmentDampen.INSTANCE);
        double spellPower = getSpellPower(shooter);

        double augmentMultiplier = 1.0 + amplify * AMP_MULTIPLIER.get() - dampen * DAMPEN_MULTIPLIER.get();
        return melee * MELEE_DAMAGE_MULTIPLIER.get() * augmentMultiplier * (1.0 + spellPower * SPELL_POWER_SCALE.get());
    }

    private double getSpellPower(LivingEntity caster) {
        AttributeInstance instance = caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS);
        return instance != null ? instance.getValue() : 0.0;
    }

    /**
     * The offset (−sin yaw, cos yaw) is a unit vector along the caster's horizontal facing: yaw 0
     * gives (0, 1), one block toward +Z, and yaw 90 gives (−1, 0). The particle sits at the
     * target's mid-height, pushed one block along that facing.
     */
    private void spawnSweepParticle(ServerLevel level, Entity target, LivingEntity shooter) {
        // Offset along the caster's facing direction (yaw in degrees to radians)
        double dx = -Mth.sin(shooter.getYRot() * Mth.DEG_TO_RAD);
        double dz = Mth.cos(shooter.getYRot() * Mth.DEG_TO_RAD);
        level.sendParticles(ParticleTypes.SWEEP_ATTACK,
                target.getX() + dx, target.getY(0.5), target.getZ() + dz,
                0, dx, 0.0, dz, 0.0);
    }

    @Override
    public int getDefaultManaCost() {
        return 40;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);
        MELEE_DAMAGE_MULTIPLIER = builder
                .comment("Multiplier applied to the caster's melee attack damage")
                .defineInRange("melee_damage_multiplier", 0.5, 0.0, 100.0);
        AMP_MULTIPLIER = builder
                .comment("Damage bonus per Amplify level")
                .defineInRange("amplify_multiplier", 0.2, 0.0, 10.0);
        DAMPEN_MULTIPLIER = builder
                .comment("Damage penalty per Dampen level")
                .defineInRange("dampen_multiplier", 0.2, 0.0, 10.0);
        SPELL_POWER_SCALE = builder
                .comment("Damage bonus per point of spell power")
                .defineInRange("spell_power_scale", 0.1, 0.0, 10.0);
        SPLIT_INTERVAL_TICKS = builder
                .comment("Ticks between each split slash")
                .defineInRange("split_interval_ticks", 2, 1, 100);
        SPLIT_MAX_LEVEL = builder
                .comment("Maximum Split augment level; each level grants 2 extra slashes")
                .defineInRange("split_max_level", 3, 0, 10);
    }

    /**
     * The default caps of 3 per augment match the default split_max_level, so Split alone yields
     * at most 6 extra slashes, and three Dampen at 0.2 still leave a positive multiplier of 0.4.
     */
    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        defaults.put(AugmentSplit.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), 3);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(
                AugmentAmplify.INSTANCE,
                AugmentDampen.INSTANCE,
                AugmentSplit.INSTANCE
        );
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the damage dealt by each slash.");
        map.put(AugmentDampen.INSTANCE, "Decreases the damage dealt by each slash.");
        map.put(AugmentSplit.INSTANCE, "Causes additional slashes to be dealt every 2 ticks, up to the split limit.");
    }

    @Override
    public String getBookDescription() {
        return "Slashes a targeted creature with a blade of force. Damage scales with your melee attack damage and spell power. Amplify increases and Dampen decreases the damage, while Split causes additional slashes to strike over the next few ticks.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }

    /**
     * A non-static inner class, so it reads the outer instance's config and calls its doSlash. It
     * keeps its own hit budget and tick counter, both advanced only by server-side ticks.
     */
    private class SplitSlashEvent implements ITimedEvent {
        private final Level level;
        private final LivingEntity shooter;
        private final Entity target;
        private final SpellStats spellStats;
        private final SpellContext spellContext;
        private final SpellResolver resolver;
        private int hitsRemaining;
        private int ticksSinceLast;

        private SplitSlashEvent(Level level, LivingEntity shooter, Entity target, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver, int hitsRemaining) {
            this.level = level;
            this.shooter = shooter;
            this.target = target;
            this.spellStats = spellStats;
            this.spellContext = spellContext;
            this.resolver = resolver;
            this.hitsRemaining = hitsRemaining;
        }

        @Override
        public void tick(boolean serverSide) {
            if (!serverSide) return;
            ticksSinceLast++;
            if (ticksSinceLast >= SPLIT_INTERVAL_TICKS.get()) {
                ticksSinceLast = 0;
                if (hitsRemaining > 0) {
                    hitsRemaining--;
                    doSlash(level, shooter, spellStats, spellContext, resolver, target);
                }
            }
        }

        @Override
        public boolean isExpired() {
            // Reports the event finished once the hit budget is spent or the target is removed or
            // dead, which ends any pending slashes early when the target dies.
            return hitsRemaining <= 0 || target.isRemoved() || !target.isAlive();
        }
    }
}
