/*
 * Ars Nouveau cast method that aims a spell at a living entity chosen from the caster's line of
 * sight, rather than at whatever was clicked. Every cast entry point funnels into cast, which
 * derives a range from the Amplify and Dampen counts and a target tier from the Sensitive count,
 * then scans nearby entities for the closest eligible one near the view ray. On a hit the resolver
 * applies the spell's effects to that entity, and a touch-style particle burst and sound play at
 * its feet. With no target the cast returns FAILURE. The range settings are read from fields that
 * buildConfig fills in, so it must run before any cast.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.particle.ParticleEmitter;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.SoundProperty;
import com.hollingsworth.arsnouveau.api.particle.timelines.TimelineEntryData;
import com.hollingsworth.arsnouveau.api.registry.ParticleTimelineRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.CastResolveType;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MethodGlance extends AbstractCastMethod {

    /**
     * Single shared instance; the constructor is private, so this is the only one.
     */
    public static final MethodGlance INSTANCE = new MethodGlance();

    /**
     * Null until buildConfig assigns it, and computeRange reads these five values directly.
     */
    public ModConfigSpec.IntValue BASE_RANGE;
    public ModConfigSpec.IntValue AMPLIFY_RANGE;
    public ModConfigSpec.IntValue DAMPEN_RANGE;
    public ModConfigSpec.IntValue MIN_RANGE;
    public ModConfigSpec.IntValue MAX_RANGE;

    private MethodGlance() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "glyph_glance"), "Glance");
    }

    @Override
    public void buildConfig(ModConfigSpec.Builder builder) {
        super.buildConfig(builder);
        BASE_RANGE = builder
                .comment("Base cast range in blocks")
                .defineInRange("base_range", 24, 1, 128);
        AMPLIFY_RANGE = builder
                .comment("Cast range added per Amplify level")
                .defineInRange("amplify_range", 4, 0, 64);
        DAMPEN_RANGE = builder
                .comment("Cast range removed per Dampen level")
                .defineInRange("dampen_range", 4, 0, 64);
        MIN_RANGE = builder
                .comment("Minimum cast range in blocks")
                .defineInRange("min_range", 12, 1, 128);
        MAX_RANGE = builder
                .comment("Maximum cast range in blocks")
                .defineInRange("max_range", 36, 1, 512);
    }

    /**
     * The range is the base plus Amplify steps minus Dampen steps, then clamped. With the
     * defaults, two Amplify give 24 + 8 = 32, and three give 36, which sits at the cap. Three
     * Dampen give 24 - 12 = 12, exactly the minimum.
     */
    private double computeRange(SpellStats stats) {
        int amplify = stats.getBuffCount(AugmentAmplify.INSTANCE);
        int dampen = stats.getBuffCount(AugmentDampen.INSTANCE);
        double range = BASE_RANGE.get() + amplify * AMPLIFY_RANGE.get() - dampen * DAMPEN_RANGE.get();
        return Mth.clamp(range, MIN_RANGE.get(), MAX_RANGE.get());
    }

    /**
     * An entity is eligible when it has a tier (not -1) and the caster's Sensitive count reaches
     * that tier. For example, a neutral mob (tier 1) needs at least one Sensitive.
     */
    public static boolean isSelectable(@Nullable Entity entity, int sensitiveLevel) {
        int requiredLevel = classifyRequiredLevel(entity);
        return requiredLevel >= 0 && sensitiveLevel >= requiredLevel;
    }

    /**
     * The tiers are -1 for non-living or dead entities, 0 for hostiles, 1 for untamed neutrals, 2
     * for other untamed non-players, and 3 for players and tamed pets. Enemy is tested first, so a
     * mob that is both Enemy and NeutralMob counts as hostile.
     */
    private static int classifyRequiredLevel(@Nullable Entity entity) {
        if (!(entity instanceof LivingEntity living) || !living.isAlive()) {
            return -1;
        }
        // Computed up front because both the neutral and passive tiers must exclude tamed animals,
        // pushing them to tier 3.
        boolean tamedTamable = entity instanceof TamableAnimal tamable && tamable.isTame();
        if (entity instanceof Enemy) return 0;
        if (entity instanceof NeutralMob && !tamedTamable) return 1;
        if (!(entity instanceof Player) && !tamedTamable) return 2;
        if (entity instanceof Player || tamedTamable) return 3;
        return -1;
    }

    @Nullable
    private LivingEntity findTarget(Level level, LivingEntity caster, double range, int sensitiveLevel) {
        // A partial tick of 1.0 uses the current-tick position and look direction.
        Vec3 eye = caster.getEyePosition(1.0F);
        Vec3 view = caster.getViewVector(1.0F);
        // Slightly generous box, then a stricter perpendicular-distance check so selection feels like "what I'm aiming at".
        AABB searchBox = caster.getBoundingBox().expandTowards(view.scale(range)).inflate(3.0);
        // The predicate only passes entities that isSelectable accepts, and it rejects anything
        // that is not a LivingEntity, so the cast in the loop cannot fail.
        List<Entity> candidates = level.getEntities(caster, searchBox, e -> e != caster && isSelectable(e, sensitiveLevel));

        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity entity : candidates) {
            LivingEntity living = (LivingEntity) entity;
            // The aim point is the vertical middle of the entity's bounding box, not its feet.
            Vec3 center = living.position().add(0.0, living.getBbHeight() * 0.5, 0.0);
            Vec3 delta = center.subtract(eye);
            // Projects the offset onto the look direction. The view vector has unit length, so
            // this is the distance along the aim line.
            double along = delta.dot(view);
            // Skips entities behind the caster or past the computed range, even though the
            // inflated search box may include them.
            if (along <= 0 || along > range) {
                continue;
            }
            Vec3 projection = view.scale(along);
            // This is the distance from the entity's center to the aim line, i.e. how far off-axis
            // it is.
            double perpendicular = delta.distanceTo(projection);
            // The tolerance is half the entity's width plus one block. An entity 0.6 wide is
            // accepted within 1.3 blocks of the line.
            double radius = living.getBbWidth() * 0.5 + 1.0;
            // Among entities inside the tolerance, the one nearest along the ray wins, not the one
            // most centered. On equal distances the first found is kept.
            if (perpendicular <= radius && along < bestDist) {
                bestDist = along;
                best = living;
            }
        }
        return best;
    }

    public static int getSensitiveLevel(SpellStats stats) {
        return stats.getBuffCount(AugmentSensitive.INSTANCE);
    }

    @Nullable
    public LivingEntity findTarget(Level level, LivingEntity caster, SpellStats stats) {
        return findTarget(level, caster, computeRange(stats), getSensitiveLevel(stats));
    }

    private CastResolveType cast(Level world, LivingEntity caster, SpellStats stats, SpellContext context, SpellResolver resolver) {
        double range = computeRange(stats);
        LivingEntity target = findTarget(world, caster, range, getSensitiveLevel(stats));
        if (target == null) {
            return CastResolveType.FAILURE;
        }
        // Effects resolve before the visuals; the burst and sound below play only on a successful
        // pick.
        resolver.onResolveEffect(world, new EntityHitResult(target));
        // Static, non-spreading resolve effect: a single touch-style burst at the target.
        resolveEmitter(context, target.position()).tick(world);
        playResolveSound(context, world, target.position());
        return CastResolveType.SUCCESS;
    }

    private ParticleEmitter resolveEmitter(SpellContext spellContext, Vec3 position) {
        // Reuses the touch timeline's resolving particles, so the look follows whatever is
        // configured for touch.
        TimelineEntryData timeline = spellContext.getParticleTimeline(ParticleTimelineRegistry.TOUCH_TIMELINE.get()).onResolvingEffect;
        return createStaticEmitter(timeline, position);
    }

    private void playResolveSound(SpellContext spellContext, Level level, Vec3 position) {
        SoundProperty soundProperty =
                spellContext.getParticleTimeline(ParticleTimelineRegistry.TOUCH_TIMELINE.get()).resolveSound;
        soundProperty.sound.playSound(level, position.x, position.y, position.z);
    }

    @Override
    public CastResolveType onCast(@Nullable ItemStack stack, LivingEntity caster, Level world, SpellStats spellStats, SpellContext context, SpellResolver resolver) {
        // The held item stack is not used; selection depends only on the caster's view.
        return cast(world, caster, spellStats, context, resolver);
    }

    @Override
    public CastResolveType onCastOnBlock(UseOnContext context, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // The clicked block is ignored; the target search runs from the player's eyes.
        return cast(context.getLevel(), context.getPlayer(), spellStats, spellContext, resolver);
    }

    @Override
    public CastResolveType onCastOnBlock(BlockHitResult blockRayTraceResult, LivingEntity caster, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // The block hit result is ignored, so even a block cast looks for a creature in view.
        return cast(caster.getCommandSenderWorld(), caster, spellStats, spellContext, resolver);
    }

    @Override
    public CastResolveType onCastOnEntity(@Nullable ItemStack stack, LivingEntity caster, Entity target, InteractionHand hand, SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        // The entity passed in is ignored; the target is chosen again from the view ray and may
        // differ from it.
        return cast(caster.level(), caster, spellStats, spellContext, resolver);
    }

    @Override
    protected int getDefaultManaCost() {
        return 10;
    }

    @NotNull
    @Override
    protected Set<AbstractAugment> getCompatibleAugments() {
        // Only these three augments apply, and they map onto range and target tiers.
        return Set.of(AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE, AugmentSensitive.INSTANCE);
    }

    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
        super.addDefaultAugmentLimits(defaults);
        // Each limit of 3 lets Sensitive reach the highest tier, and lets Amplify or Dampen reach
        // the default range bounds.
        defaults.put(AugmentAmplify.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentDampen.INSTANCE.getRegistryName(), 3);
        defaults.put(AugmentSensitive.INSTANCE.getRegistryName(), 3);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the cast range.");
        map.put(AugmentDampen.INSTANCE, "Decreases the cast range.");
        map.put(AugmentSensitive.INSTANCE, "Expands selectable targets: 1 adds neutral creatures, 2 adds passive creatures, 3 adds players and tamed pets. Hostile creatures are always selectable.");
    }

    @Override
    public String getBookDescription() {
        return "Casts the spell on the nearest creature in your line of sight, up to 24 blocks away. Only hostile creatures are selectable by default, and the creature about to be selected is always highlighted while you hold the spellbook. Amplify increases and Dampen decreases the range. Sensitive expands the selectable targets: 1 adds neutral creatures, 2 adds passive creatures, 3 adds players and tamed pets. Fails and refunds all mana when no eligible creature is in view.";
    }
}
