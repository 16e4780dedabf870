/*
 * Deals damage to a living target sized from the caster's maximum health, charges the caster some
 * current health on each cast, and plays a two-beat heartbeat. onResolveEntity checks that it runs
 * on the server, that the target is alive, and that the caster has more than 1 HP. It then deducts
 * the configured cost, sizes the hit with computeDamage and hands it to attemptDamage with a
 * source from buildDamageSource. playHeartbeat plays the first pulse and queues a
 * HeartbeatSoundEvent on the server EventQueue, which plays a second pulse and later sends stop
 * packets. The config values are assigned only in buildConfig and are read on every cast.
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
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

/**
 * Blood Pact (Tier 1): deals magic damage to the targeted entity based on the
 * caster's maximum health, at the cost of some of the caster's current health
 * per cast.
 *
 * <p>Damage scales with Amplify / Dampen augments and the caster's spell damage
 * bonus:
 * <pre>damage = maxHealth × baseMultiplier × augmentMultiplier × (1 + spellPower × scale)</pre>
 *
 * <p>Casting is blocked when the caster's current health is {@code <= 1}.
 */
public class EffectBloodPact extends AbstractEffect implements IDamageEffect {

    public static final EffectBloodPact INSTANCE = new EffectBloodPact();

    // --- Configuration ---
    public ModConfigSpec.DoubleValue MAX_HEALTH_DAMAGE_MULTIPLIER;
    /**
     * These remain null until buildConfig runs. computeDamage adds AMP_MULTIPLIER and subtracts
     * DAMPEN_MULTIPLIER once per augment level.
     */
    public ModConfigSpec.DoubleValue AMP_MULTIPLIER;
    public ModConfigSpec.DoubleValue DAMPEN_MULTIPLIER;
    public ModConfigSpec.DoubleValue SPELL_POWER_SCALE;
    public ModConfigSpec.DoubleValue HEALTH_COST;
    /**
     * Read on every tick of each pending HeartbeatSoundEvent. It sets both when the stop packets
     * go out and when the event expires.
     */
    public ModConfigSpec.IntValue SOUND_DURATION_TICKS;

    /** Server ticks between the two heartbeat pulses within a single cast. */
    private static final int BEAT_INTERVAL_TICKS = 6;

    /** Radius within which players receive the heartbeat stop packet. */
    private static final double SOUND_RANGE = 16.0;

    private EffectBloodPact() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "blood_pact"), "Blood Pact");
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter,
                                SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // Both server checks are needed: the ServerLevel cast below is what playHeartbeat
        // requires.
        if (world.isClientSide) return;
        if (!(rayTraceResult.getEntity() instanceof LivingEntity target)
                || target.isRemoved() || target.getHealth() <= 0) {
            return;
        }
        if (!(world instanceof ServerLevel server)) return;

        // Block casting at 1 HP or below.
        if (shooter.getHealth() <= 1) {
            // Only players get the low-health message. Other casters at or below 1 HP are stopped
            // silently.
            if (shooter instanceof Player player) {
                player.sendSystemMessage(Component.translatable(
                        "ars_nouveau_combat_glyphs_1785477941.blood_pact_low_health"));
            }
            return;
        }

        // Spend health
        shooter.setHealth(shooter.getHealth() - HEALTH_COST.get().floatValue());

        // Damage depends on maximum health, not current health, so spending health just before
        // does not lower it. The cost is paid before any damage attempt, whatever that attempt's
        // outcome.
        float damage = (float) computeDamage(shooter, spellStats);

        DamageSource source = buildDamageSource(world, shooter);
        attemptDamage(world, shooter, spellStats, spellContext, resolver, target, source, damage);

        // Heartbeat: a low-pitched beacon sound played at both the caster and
        // the target, repeated once more after BEAT_INTERVAL_TICKS.
        playHeartbeat(server, shooter.position(), target.position());
    }

    private double computeDamage(LivingEntity shooter, SpellStats spellStats) {
        double maxHealth = shooter.getMaxHealth();

        int amplifyCount = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampenCount = spellStats.getBuffCount(AugmentDampen.INSTANCE);
        double spellPower = getSpellPower(shooter);

        // Example: with 2 Amplify and the defaults, the multiplier is 1 + 2 × 0.2 = 1.4. A caster
        // with 20 max HP and no spell power then deals 20 × 0.25 × 1.4 × 1 = 7. Five Dampen at 0.2
        // gives 1 − 1.0 = 0, so no damage.
        double augmentMultiplier = 1.0 + amplifyCount * AMP_MULTIPLIER.get() - dampenCount * DAMPEN_MULTIPLIER.get();
        return maxHealth
                * MAX_HEALTH_DAMAGE_MULTIPLIER.get()
                * augmentMultiplier
                * (1.0 + spellPower * SPELL_POWER_SCALE.get());
    }

    private double getSpellPower(LivingEntity caster) {
        // A caster without the spell damage attribute counts as 0 spell power, so the final factor
        // is exactly 1.
        AttributeInstance instance = caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS);
        return instance != null ? instance.getValue() : 0.0;
    }

    /**
     * Emit a heartbeat pulse to nearby players and queue a delayed second pulse
     * on the shared {@link EventQueue}.
     */
    private void playHeartbeat(ServerLevel server, Vec3 casterPos, Vec3 targetPos) {
        // The first pulse plays right away at both positions, at half pitch. The queued event adds
        // the second pulse.
        server.playSound(null, casterPos.x(), casterPos.y(), casterPos.z(),
                SoundEvents.BEACON_AMBIENT, SoundSource.AMBIENT, 1.0f, 0.5f);
        server.playSound(null, targetPos.x(), targetPos.y(), targetPos.z(),
                SoundEvents.BEACON_AMBIENT, SoundSource.AMBIENT, 1.0f, 0.5f);
        // The positions are Vec3 values taken at cast time. Both later pulses and the stop radius
        // use where caster and target stood then, even if they move.
        EventQueue.getServerInstance().addEvent(new HeartbeatSoundEvent(server, casterPos, targetPos));
    }

    @Override
    public boolean canDamage(LivingEntity shooter, SpellStats stats, SpellContext spellContext,
                             SpellResolver resolver, @NotNull Entity entity) {
        // The caster and any ISummon whose owner UUID matches the caster are refused before the
        // default checks run.
        if (entity == shooter) return false;
        if (entity instanceof ISummon summon) {
            var ownerUUID = summon.getOwnerUUID();
            if (ownerUUID != null && ownerUUID.equals(shooter.getUUID())) {
                return false;
            }
        }
        return IDamageEffect.super.canDamage(shooter, stats, spellContext, resolver, entity);
    }

    @Override
    public int getDefaultManaCost() {
        return 30;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);
        MAX_HEALTH_DAMAGE_MULTIPLIER = builder.comment("Fraction of the caster's maximum health dealt as damage")
                .defineInRange("max_health_damage_multiplier", 0.25, 0.0, 100.0);
        AMP_MULTIPLIER = builder.comment("Damage bonus per Amplify level")
                .defineInRange("amplify_multiplier", 0.2, 0.0, 10.0);
        DAMPEN_MULTIPLIER = builder.comment("Damage penalty per Dampen level")
                .defineInRange("dampen_multiplier", 0.2, 0.0, 10.0);
        SPELL_POWER_SCALE = builder.comment("Damage bonus per point of spell power")
                .defineInRange("spell_power_scale", 0.1, 0.0, 10.0);
        HEALTH_COST = builder.comment("Current health deducted from the caster when casting")
                .defineInRange("health_cost", 1.0, 0.0, 100.0);
        SOUND_DURATION_TICKS = builder.comment("Duration of the heartbeat sound effect, in ticks, " +
                        "after which the sound is stopped")
                .defineInRange("sound_duration_ticks", 15, 1, 200);
    }

    // --- Augment compatibility ---
    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        // Five levels each. With the default 0.2 per level, five Dampen levels bring the augment
        // multiplier to zero.
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 5);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), 5);
    }

    @NotNull
    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(
                AugmentAmplify.INSTANCE,
                AugmentDampen.INSTANCE
        );
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the damage dealt by the Blood Pact.");
        map.put(AugmentDampen.INSTANCE, "Decreases the damage dealt by the Blood Pact.");
    }

    @Override
    public String getBookDescription() {
        return "Forges a blood pact with a target, dealing magic damage based on your maximum health. "
                + "Casting consumes 1 point of your current health and cannot be cast while your health is "
                + "at or below 1. Amplify increases and Dampen decreases the damage.";
    }

    @NotNull
    @Override
    public Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.NECROMANCY);
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.ONE;
    }

    /**
     * Self-expiring heartbeat: pulses once more after
     * {@link #BEAT_INTERVAL_TICKS}, then once {@link #SOUND_DURATION_TICKS} has
     * elapsed sends a stop packet for the beacon sound to players near the
     * caster or target and expires.
     */
    private class HeartbeatSoundEvent implements ITimedEvent {
        /**
         * The level and both positions are fixed at construction. elapsed counts only server-side
         * ticks.
         */
        private final ServerLevel level;
        private final Vec3 casterPos;
        private final Vec3 targetPos;
        private int elapsed;

        private HeartbeatSoundEvent(ServerLevel level, Vec3 casterPos, Vec3 targetPos) {
            this.level = level;
            this.casterPos = casterPos;
            this.targetPos = targetPos;
        }

        @Override
        public void tick(boolean serverSide) {
            // A client-side tick does not advance elapsed, so timing follows server ticks only.
            if (!serverSide) return;
            elapsed++;
            // elapsed rises by one per server tick, so the second pulse plays exactly once, 6
            // ticks after the cast. If SOUND_DURATION_TICKS is below 6, the event expires first
            // and the second pulse never plays.
            if (elapsed == BEAT_INTERVAL_TICKS) {
                level.playSound(null, casterPos.x(), casterPos.y(), casterPos.z(),
                        SoundEvents.BEACON_AMBIENT, SoundSource.AMBIENT, 1.0f, 0.5f);
                level.playSound(null, targetPos.x(), targetPos.y(), targetPos.z(),
                        SoundEvents.BEACON_AMBIENT, SoundSource.AMBIENT, 1.0f, 0.5f);
            }
            // isExpired uses the same threshold, so the stop packets go out on the tick the event
            // becomes expired. With the default of 15, that is 9 ticks after the second pulse.
            if (elapsed >= SOUND_DURATION_TICKS.get()) {
                var stop = new ClientboundStopSoundPacket(SoundEvents.BEACON_AMBIENT.getLocation(), null);
                // The packet goes only to players in the same dimension who are within 16 blocks
                // (squared distance below 256) of either the cast-time caster position or the
                // target position.
                for (ServerPlayer p : level.getServer().getPlayerList().getPlayers())
                    if (p.level().dimension() == level.dimension()
                            && (p.distanceToSqr(casterPos) < (SOUND_RANGE * SOUND_RANGE)
                            || p.distanceToSqr(targetPos) < (SOUND_RANGE * SOUND_RANGE)))
                        p.connection.send(stop);
            }
        }

        @Override public boolean isExpired() { return elapsed >= SOUND_DURATION_TICKS.get(); }
    }
}
