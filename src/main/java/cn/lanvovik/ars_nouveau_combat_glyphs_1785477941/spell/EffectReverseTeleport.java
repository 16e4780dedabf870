package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * Relocates the target entity or block to the nearest open space in front of
 * the caster, turning entities to face the caster.
 */
public class EffectReverseTeleport extends AbstractEffect {
    /**
     * Only the horizontal part of the look vector is scaled. When looking steeply up or down, the
     * front column can floor to the caster's own block.
     */
    private static final double RANGE = 1.0;
    private static final int PARTICLE_COUNT = 16;
    public static final EffectReverseTeleport INSTANCE = new EffectReverseTeleport();

    private EffectReverseTeleport() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau_combat_glyphs_1785477941", "glyph_reverse_teleport"), "Reverse Teleport");
    }

    @Override
    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, @NotNull LivingEntity shooter,
                                SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        if (!(world instanceof ServerLevel serverLevel)) return;
        Entity target = rayTraceResult.getEntity();
        if (target == null) return;
        // This runs at the old position before the move and again after it. If no destination is
        // found, only the first effect plays.
        teleportFx(serverLevel, target.position());
        Vec3 destination = pickEntityDestination(world, shooter, target);
        if (destination == null) return;
        // Face the target at the caster's position
        float yawToCaster = (float) -Math.toDegrees(Math.atan2(
                shooter.getX() - destination.x(), shooter.getZ() - destination.z()
        ));
        // An empty relative-movement set makes every coordinate absolute. Pitch is kept as it was.
        target.teleportTo(serverLevel, destination.x(), destination.y(), destination.z(),
                Set.of(), yawToCaster, target.getXRot());
        // Also set the head rotation explicitly
        target.setYHeadRot(yawToCaster);
        teleportFx(serverLevel, target.position());
    }

    @Override
    public void onResolveBlock(BlockHitResult blockHitResult, Level world, @NotNull LivingEntity shooter,
                               SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
        if (!(world instanceof ServerLevel serverLevel)) return;
        BlockPos source = blockHitResult.getBlockPos();
        // Blocks that have a block entity are never moved.
        if (world.getBlockEntity(source) != null) return;
        boolean sensitive = spellStats.hasBuff(AugmentSensitive.INSTANCE);
        BlockState state = world.getBlockState(source);
        // Air is rejected here before canRelocate, which would otherwise pass it with Sensitive
        // because it is replaceable.
        if (state.isAir() || !canRelocate(world, source, state, sensitive)) return;
        BlockPos destination = pickBlockDestination(world, shooter, source);
        // pickBlockDestination already skips the source. This check covers the front-column case.
        if (destination == null || destination.equals(source)) return;
        // The state was captured above, so the block is removed first and then re-placed unchanged
        // at the destination. The source is set to air, as removeBlock would leave its water behind.
        world.setBlock(source, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        teleportFx(serverLevel, Vec3.atCenterOf(source));
        world.setBlock(destination, state, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        teleportFx(serverLevel, Vec3.atCenterOf(destination));
    }

    /**
     * Unbreakable blocks never move. Other solid blocks can always move. Non-solid ones need
     * Sensitive and must hold a fluid or be replaceable.
     */
    private boolean canRelocate(Level world, BlockPos pos, BlockState state, boolean sensitive) {
        if (state.getDestroySpeed(world, pos) < 0) return false;
        if (state.isSolid()) return true;
        if (!sensitive) return false;
        return !world.getFluidState(pos).isEmpty() || state.canBeReplaced();
    }

    /**
     * @return the feet position of a standing spot in front of or around the shooter, or null if none is found nearby
     */
    @Nullable
    private Vec3 pickEntityDestination(Level world, LivingEntity shooter, Entity target) {
        // The column in front of the caster is tried first, then the caster's own column. Each
        // avoids the target's current block so the target actually moves.
        BlockPos front = frontColumn(shooter);
        BlockPos feet = findStandingSpot(world, front, target.blockPosition());
        if (feet == null) feet = findStandingSpot(world, shooter.blockPosition(), target.blockPosition());
        if (feet == null) return null;
        // The position is centred in the cell horizontally, with the feet at the cell's bottom.
        return new Vec3(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5);
    }

    /**
     * @return an open cell in front of the shooter, or null if none is found nearby
     */
    @Nullable
    private BlockPos pickBlockDestination(Level world, LivingEntity shooter, BlockPos source) {
        BlockPos front = frontColumn(shooter);
        if (isOpenCell(world, front) && !front.equals(source) && !front.equals(shooter.blockPosition())) return front;
        // Searches square rings of radius 1 to 6 at the front cell's height only, 8*radius cells
        // per ring. Only the caster's feet cell is excluded, not the head cell.
        for (int radius = 1; radius <= 6; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    BlockPos candidate = front.offset(dx, 0, dz);
                    if (candidate.equals(source) || candidate.equals(shooter.blockPosition())) continue;
                    if (isOpenCell(world, candidate)) return candidate;
                }
            }
        }
        return null;
    }

    private BlockPos frontColumn(LivingEntity shooter) {
        Vec3 look = shooter.getLookAngle();
        return new BlockPos(
                (int) Math.floor(shooter.getX() + look.x * RANGE),
                (int) Math.floor(shooter.getY()),
                (int) Math.floor(shooter.getZ() + look.z * RANGE)
        );
    }

    /**
     * Scans outward from start for the first column with a standable spot that is not avoid.
     */
    @Nullable
    private BlockPos findStandingSpot(Level world, BlockPos start, BlockPos avoid) {
        // Radius 0 checks the start column itself, so up to 169 columns are tried.
        for (int radius = 0; radius <= 6; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) continue;
                    BlockPos col = start.offset(dx, 0, dz);
                    // Each column is scanned from two blocks above start down to six below it.
                    BlockPos feet = firstStandableFeetInColumn(world, col, start.getY() + 2);
                    if (feet == null) continue;
                    // Only the highest spot in a column is considered. If it equals avoid, the
                    // whole column is skipped.
                    if (!feet.equals(avoid)) return feet;
                }
            }
        }
        return null;
    }

    /**
     * Scans down from yTop for solid ground with two open cells above it and
     * returns the feet position.
     */
    @Nullable
    private BlockPos firstStandableFeetInColumn(Level world, BlockPos col, int yTop) {
        // Ground at most eight below yTop, six below the caster, the reach of the ring search, so a
        // cave under a wall in front is not taken.
        int minY = Math.max(world.getMinBuildHeight(), yTop - 8);
        for (int y = yTop; y >= minY; y--) {
            BlockPos ground = new BlockPos(col.getX(), y, col.getZ());
            if (!world.getBlockState(ground).isSolid()) continue;
            if (!isOpenCell(world, ground.above())) continue;
            if (!isOpenCell(world, ground.above(2))) continue;
            return ground.above();
        }
        return null;
    }

    private boolean isOpenCell(Level world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // Replaceable blocks count as open, but any fluid makes a cell closed.
        return (state.isAir() || state.canBeReplaced()) && world.getFluidState(pos).isEmpty();
    }

    private void teleportFx(ServerLevel world, Vec3 at) {
        // Particles are raised half a block and spread 0.5 on each axis.
        world.sendParticles(ParticleTypes.PORTAL, at.x(), at.y() + 0.5, at.z(),
                PARTICLE_COUNT, 0.5, 0.5, 0.5, 0.3D);
        world.playSound(null, at.x(), at.y(), at.z(), SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    @Override
    public int getDefaultManaCost() {
        return 30;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.THREE;
    }

    @Override
    public @NotNull Set<AbstractAugment> getCompatibleAugments() {
        return setOf(AugmentSensitive.INSTANCE);
    }

    /**
     * Left empty because Sensitive is only checked as present or absent.
     */
    @Override
    protected void addDefaultAugmentLimits(Map<ResourceLocation, Integer> defaults) {
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentSensitive.INSTANCE, "Allows teleporting special blocks such as water, grass, flowers and fluids in addition to full blocks.");
    }

    @Override
    public String getBookDescription() {
        return "Forcefully teleports the target to the space directly in front of you, turning it to face you. " +
                "Works on all creatures, even bosses, and on most full blocks. If the spot is blocked, " +
                "the target is instead brought to the nearest available spot around you. " +
                "With Sensitive, special blocks such as water, short grass, tall grass, flowers " +
                "and fluids can also be teleported. " +
                "Costs 30 mana.";
    }

    @Override
    public @NotNull Set<SpellSchool> getSchools() {
        return setOf(SpellSchools.MANIPULATION);
    }
}
