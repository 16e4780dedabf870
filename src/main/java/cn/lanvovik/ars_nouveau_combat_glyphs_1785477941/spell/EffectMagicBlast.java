/*
 * Casts a spherical blast at the hit point. On the server it plays an explosion sound, derives a
 * radius from config and AOE, computes one damage value from the caster's max mana, augments and
 * spell-power attribute, and applies it through attemptDamage to each living entity inside that
 * sphere. With Sensitive it also breaks blocks in the same sphere, then queues a four-tick
 * particle shell on the server event queue. The config fields are shared by onResolve,
 * computeDamage and breakSensitiveBlocks and stay null until buildConfig assigns them.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.ANFakePlayer;
import com.hollingsworth.arsnouveau.api.entity.ISummon;
import com.hollingsworth.arsnouveau.api.event.EventQueue;
import com.hollingsworth.arsnouveau.api.event.ITimedEvent;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.ColorProperty;
import com.hollingsworth.arsnouveau.api.perk.PerkAttributes;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.IDamageEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.util.BlockUtil;
import com.hollingsworth.arsnouveau.api.util.ManaUtil;
import com.hollingsworth.arsnouveau.client.particle.GlowParticleData;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

/**
 * Magic Blast glyph — an AOE arcane burst at the cast location that damages
 * all nearby creatures except the caster and their summons.
 * <p>
 * Damage is calculated from the caster's maximum mana, scaled by the
 * number of Amplify and Dampen augments, and further modified by the caster's spell power.
 * <p>
 * Augments:
 * <ul>
 *   <li><b>Amplify</b> – increases the damage multiplier</li>
 *   <li><b>Dampen</b> – decreases the damage multiplier</li>
 *   <li><b>AOE</b> – increases the blast radius</li>
 *   <li><b>Sensitive</b> – breaks blocks in the blast radius</li>
 * </ul>
 */
public class EffectMagicBlast extends AbstractEffect implements IDamageEffect {

    /**
     * Single shared instance; the private constructor means all config and registration go through
     * this object.
     */
    public static final EffectMagicBlast INSTANCE = new EffectMagicBlast();

    /**
     * Config handles assigned in buildConfig; calling get() on any of them before that would throw
     * a NullPointerException.
     */
    public ModConfigSpec.DoubleValue MAX_MANA_DAMAGE_MULTIPLIER;
    public ModConfigSpec.DoubleValue AMP_MULTIPLIER;
    public ModConfigSpec.DoubleValue DAMPEN_MULTIPLIER;
    public ModConfigSpec.DoubleValue SPELL_POWER_SCALE;
    public ModConfigSpec.DoubleValue BASE_RADIUS;
    public ModConfigSpec.DoubleValue RADIUS_PER_AOE;
    public ModConfigSpec.DoubleValue BREAK_MIN_HARDNESS;
    public ModConfigSpec.DoubleValue BREAK_MAX_HARDNESS;

    private EffectMagicBlast() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "magic_blast"),
                "Magic Blast");
    }

    @Override
    public void onResolve(HitResult rayTraceResult, Level world,
                          @Nullable LivingEntity shooter, SpellStats spellStats,
                          SpellContext spellContext, SpellResolver resolver) {
        // A null caster ends the spell here because damage comes from the caster's mana and
        // attributes; non-server levels also stop here, so sound, damage, blocks and particles
        // only happen server-side.
        if (shooter == null) return;
        if (!(world instanceof ServerLevel server)) return;

        Vec3 pos = safelyGetHitPos(rayTraceResult);

        // --- Sound ---
        server.playSound(null, pos.x(), pos.y(), pos.z(),
                SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0f,
                (1.0f + (server.random.nextFloat() - server.random.nextFloat()) * 0.2f) * 0.7f);

        // --- AOE: radius scales with AOE augments ---
        double radius = BASE_RADIUS.get() + RADIUS_PER_AOE.get() * spellStats.getAoeMultiplier();

        // Radius with defaults is 3 + 1 × the AOE multiplier, so a multiplier of 2 gives 5 blocks.
        // Damage is computed once and reused, so every target in range takes the same amount.
        double damage = computeDamage(shooter, spellStats);

        // --- Damage nearby entities ---
        DamageSource source = buildDamageSource(world, shooter);

        // The query box is a cube of side 2 × radius centred on pos; the squared-distance test
        // below trims it to a sphere measured to each entity's position.
        for (LivingEntity target : server.getEntitiesOfClass(LivingEntity.class,
                AABB.ofSize(pos, radius * 2.0, radius * 2.0, radius * 2.0))) {
            if (target.distanceToSqr(pos) <= radius * radius) {
                // The same DamageSource and float damage go to each target; the caster and their
                // summons are refused in canDamage below.
                attemptDamage(world, shooter, spellStats, spellContext, resolver, target, source, (float) damage);
            }
        }

        // --- Sensitive augment: break blocks ---
        if (spellStats.isSensitive()) {
            // Blocks are broken only after all entity damage is applied, using the same radius.
            breakSensitiveBlocks(server, pos, radius, shooter);
        }

        // --- Expanding sphere particle effect ---
        ParticleColor color = getEffectColor(spellContext);
        // The sphere effect runs on later server ticks after onResolve returns, drawn in the color
        // chosen by getEffectColor.
        EventQueue.getServerInstance().addEvent(new ExpandingSphereEffect(server, pos, radius, color));
    }

    /**
     * Prefers the tint of the MagicBlastTimeline resolving-effect particles when that timeline and
     * effect exist and tint is not disabled; otherwise falls back to the spell's own color.
     */
    private ParticleColor getEffectColor(SpellContext spellContext) {
        MagicBlastTimeline timeline = spellContext.getSpell().particleTimeline()
                .get(MagicBlastTimeline.MAGIC_BLAST_TIMELINE);
        if (timeline != null && timeline.onResolvingEffect != null) {
            ColorProperty colorProp = timeline.onResolvingEffect.particleOptions().colorProp();
            if (!colorProp.isTintDisabled()) {
                return colorProp.particleColor;
            }
        }
        return spellContext.getSpell().color();
    }

    /**
     * A manual expanding-sphere particle effect.
     * <p>
     * For the first ticks the shell grows in equal steps toward the final radius.
     * On the last tick a denser shell is shown at the full radius, then the
     * effect expires.
     */
    private class ExpandingSphereEffect implements ITimedEvent {

        /**
         * Ticks 1 to 3 draw growing shells; tick 4 draws the final shell, after which isExpired
         * reports true.
         */
        private static final int TOTAL_TICKS = 4;

        private final ServerLevel level;
        private final Vec3 center;
        private final double finalRadius;
        private final ParticleColor color;
        /**
         * Counts server-side ticks only; client-side calls return before incrementing it.
         */
        private int elapsed;

        private ExpandingSphereEffect(ServerLevel level, Vec3 center, double finalRadius, ParticleColor color) {
            this.level = level;
            this.center = center;
            this.finalRadius = finalRadius;
            this.color = color;
        }

        @Override
        public void tick(boolean serverSide) {
            if (!serverSide) return;

            elapsed++;
            if (elapsed < TOTAL_TICKS) {

                // Example: a final radius of 4 gives shells at 1, 2 and 3 blocks on ticks 1, 2 and
                // 3.
                double currentRadius = finalRadius * (elapsed / (double) TOTAL_TICKS);

                // Five particles per block of radius, clamped to 8..32: radius 1 gives 5, raised
                // to 8; radius 3 gives 15. These shells use age 10.
                int count = Math.min(32, Math.max(8, (int) (currentRadius * 5)));
                spawnShell(currentRadius, count, 10);
            } else {

                // The final shell is denser at eight per block, clamped to 20..64, with age 20;
                // radius 4 gives 32 particles.
                int count = Math.min(64, Math.max(20, (int) (finalRadius * 8)));
                spawnShell(finalRadius, count, 20);
            }

        }

        /**
         * Spawns glow particles scattered over a spherical shell at the given
         * radius using a Fibonacci-sphere distribution for even coverage.
         */
        private void spawnShell(double radius, int count, int age) {
            // Golden angle, about 2.4 radians, separating successive points around the vertical
            // axis.
            double goldenAngle = Math.PI * (3.0 - Math.sqrt(5.0));

            // A random yaw and pitch rotate each shell so the point pattern differs from tick to
            // tick.
            double yaw = level.random.nextDouble() * Math.PI * 2;
            double pitch = level.random.nextDouble() * Math.PI * 2;

            for (int i = 0; i < count; i++) {
                Vec3 point = fibonacciSpherePoint(goldenAngle, i, count, yaw, pitch).scale(radius).add(center);
                // Sends one particle exactly at the point, with zero spread and zero speed.
                level.sendParticles(GlowParticleData.createData(color, 0.25f, 1f, age),
                        point.x(), point.y(), point.z(), 1, 0, 0, 0, 0);
            }
        }

        private Vec3 fibonacciSpherePoint(double goldenAngle, int i, int n, double yaw, double pitch) {
            // y runs from 1 at i = 0 down to -1 at i = n-1; callers always pass at least 8 points,
            // so n-1 is never zero.
            double y = 1.0 - ((double) i / (n - 1)) * 2.0;
            // Clamped so that rounding making 1 - y² slightly negative cannot produce NaN.
            double r = Math.sqrt(Math.max(0, 1.0 - y * y));
            double theta = goldenAngle * i;
            Vec3 point = new Vec3(Math.cos(theta) * r, y, Math.sin(theta) * r);
            point = point.xRot((float) pitch);
            return point.yRot((float) yaw);
        }

        @Override
        public boolean isExpired() {
            return elapsed >= TOTAL_TICKS;
        }
    }

    // ── Override: prevent the caster and their summons from being damaged ──────
    @Override
    public boolean canDamage(LivingEntity shooter, SpellStats stats,
                             SpellContext spellContext, SpellResolver resolver, @NotNull Entity entity) {
        // The caster is refused by identity, and summons are refused when their owner UUID equals
        // the caster's; a null owner falls through to the default IDamageEffect check.
        if (entity == shooter) return false;
        if (entity instanceof ISummon summon) {
            UUID ownerId = summon.getOwnerUUID();
            if (ownerId != null && ownerId.equals(shooter.getUUID())) return false;
        }
        return IDamageEffect.super.canDamage(shooter, stats, spellContext, resolver, entity);
    }

    // ── Sensitive augment: destroy blocks in radius ────────────────
    private void breakSensitiveBlocks(ServerLevel world, Vec3 center, double radius, LivingEntity shooter) {
        // Scans a cube of side 2r+1 blocks around the block containing center, with r =
        // ceil(radius), and keeps blocks whose centres lie inside the sphere; radius 3.5 gives r =
        // 4 and a 9×9×9 scan.
        BlockPos blockCenter = BlockPos.containing(center);
        int r = (int) Math.ceil(radius);
        double radiusSqr = radius * radius;

        for (BlockPos pos : BlockPos.betweenClosed(blockCenter.offset(r, r, r), blockCenter.offset(-r, -r, -r))) {
            if (pos.distToCenterSqr(center.x, center.y, center.z) > radiusSqr) continue;

            BlockState state = world.getBlockState(pos);
            if (state.isAir()) continue;

            // Both hardness bounds are exclusive, and the claim check must also pass. With
            // defaults 0 and 50, blocks of hardness exactly 0, exactly 50 or negative
            // (unbreakable) are left in place.
            float hardness = state.getDestroySpeed(world, pos);
            if (hardness > BREAK_MIN_HARDNESS.get() && hardness < BREAK_MAX_HARDNESS.get() &&
                    BlockUtil.destroyRespectsClaim(shooter, world, pos)) {
                BlockUtil.breakExtraBlock(world, pos, ItemStack.EMPTY, shooter.getUUID(), true);
            }
        }
    }

    // ── Damage calculation ─────────────────────────────────────────
    private double computeDamage(LivingEntity shooter, SpellStats spellStats) {
        // Non-player casters get a fake player so ManaUtil can read a max-mana value; the
        // ServerLevel cast holds because onResolve has already returned for non-server levels.
        Player player = (shooter instanceof Player p) ? p
                : ANFakePlayer.getOrFakePlayer((ServerLevel) shooter.level(), shooter);
        double maxMana = ManaUtil.getMaxMana(player);
        int amplify = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampen = spellStats.getBuffCount(AugmentDampen.INSTANCE);
        double spellPower = getSpellPower(shooter);

        // With defaults, max mana 1000 gives 20; two Amplify multiply by 1.4 for 28; spell power 5
        // multiplies by 1.5 for 42. The Dampen factor floors at 0, and three Dampen give ×0.4.
        return maxMana
                * MAX_MANA_DAMAGE_MULTIPLIER.get()
                * (1.0 + amplify * AMP_MULTIPLIER.get())
                * Math.max(0.0, 1.0 - dampen * DAMPEN_MULTIPLIER.get())
                * (1.0 + spellPower * SPELL_POWER_SCALE.get());
    }

    private double getSpellPower(LivingEntity caster) {
        AttributeInstance instance = caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS);
        // An entity without the spell-damage attribute counts as having zero spell power.
        return instance != null ? instance.getValue() : 0.0;
    }

    @Override
    public int getDefaultManaCost() {
        return 100;
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        // Registers the parent's config first, then this glyph's keys with their defaults and
        // allowed ranges.
        super.buildConfig(builder);
        MAX_MANA_DAMAGE_MULTIPLIER = builder
                .comment("Multiplier applied to the caster's maximum mana")
                .defineInRange("max_mana_damage_multiplier", 0.02, 0.0, 100.0);
        AMP_MULTIPLIER = builder
                .comment("Damage bonus per Amplify level")
                .defineInRange("amplify_multiplier", 0.2, 0.0, 10.0);
        DAMPEN_MULTIPLIER = builder
                .comment("Damage penalty per Dampen level")
                .defineInRange("dampen_multiplier", 0.2, 0.0, 10.0);
        SPELL_POWER_SCALE = builder
                .comment("Damage bonus per point of spell power")
                .defineInRange("spell_power_scale", 0.1, 0.0, 10.0);
        BASE_RADIUS = builder
                .comment("Base blast radius in blocks")
                .defineInRange("base_radius", 3.0, 1.0, 32.0);
        RADIUS_PER_AOE = builder
                .comment("Extra blast radius granted per AOE level")
                .defineInRange("radius_per_aoe_level", 1.0, 0.0, 16.0);
        BREAK_MIN_HARDNESS = builder
                .comment("Minimum block hardness destroyed when Sensitive is applied")
                .defineInRange("sensitive_break_min_hardness", 0.0, 0.0, 100.0);
        BREAK_MAX_HARDNESS = builder
                .comment("Maximum block hardness destroyed when Sensitive is applied")
                .defineInRange("sensitive_break_max_hardness", 50.0, 0.0, 100.0);
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        // Per-spell caps: up to three each of Amplify, Dampen and AOE, and one Sensitive.
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentAOE.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentSensitive.INSTANCE.getRegistryName(), 1);
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return augmentSetOf(AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE,
                AugmentAOE.INSTANCE, AugmentSensitive.INSTANCE);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the damage dealt by the blast.");
        map.put(AugmentDampen.INSTANCE, "Decreases the damage dealt by the blast.");
        map.put(AugmentAOE.INSTANCE, "Increases the blast radius.");
        map.put(AugmentSensitive.INSTANCE, "Breaks blocks in the blast radius, excluding unbreakable blocks such as bedrock and obsidian.");
    }

    @Override
    public String getBookDescription() {
        return "Unleashes a burst of arcane energy at the target location, damaging all creatures nearby. Damage scales with your maximum mana and spell power. AOE increases the blast radius, and Sensitive will break fragile blocks caught in the blast.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.ELEMENTAL);
    }
}
