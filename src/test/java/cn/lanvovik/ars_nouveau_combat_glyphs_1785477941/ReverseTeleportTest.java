/*
 * Checks the reverse teleport effect, which brings a hit mob or block to the cell in front of the
 * caster. It shows portal particles and an enderman sound at both the old and the new spot. Every
 * test stands on a 17 × 17 stone floor at y = -1 around the origin, with the caster of a fresh
 * TestWorld at the origin. Blocks are targeted through teleportBlock, which hits the block centre,
 * and mobs through TestWorld.resolveOn.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectReverseTeleport;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReverseTeleportTest {
    /**
     * Shared states; after a move the landing cell must hold this same state.
     */
    private static final BlockState STONE = new BlockState("stone", 1.5f, true, false, false, false);
    private static final BlockState WATER = new BlockState("water", 100f, false, true, true, false);
    private static final BlockState BEDROCK = new BlockState("bedrock", -1f, true, false, false, false);
    private static final BlockState CHEST = new BlockState("chest", 2.5f, true, false, false, true);
    /**
     * The cell just ahead of the caster along +Z, where moved things land.
     */
    private static final BlockPos FRONT = new BlockPos(0, 0, 1);
    private final TestWorld world = new TestWorld();

    @BeforeEach
    void floor() {
        // Fills y = -1 from -8 to 8 on x and z, under every spot the tests use.
        BlockPos.betweenClosed(new BlockPos(-8, -1, -8), new BlockPos(8, -1, 8)).forEach(p -> world.level.setBlock(p, STONE, 3));
    }

    private void teleportBlock(BlockPos pos, AbstractSpellPart... parts) {
        // Resolves the parts with the caster as if its spell struck pos at its centre.
        world.resolver(world.caster, parts).onResolveEffect(world.level, new BlockHitResult(Vec3.atCenterOf(pos), pos));
    }

    /**
     * Particles are expected half a block above y and the sound exactly at (x, y, z); both
     * positions must match exactly, with no tolerance.
     */
    private void assertPortalAt(double x, double y, double z) {
        assertTrue(world.level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.PORTAL
                && p.x() == x && p.y() == y + 0.5 && p.z() == z));
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ENDERMAN_TELEPORT
                && s.x() == x && s.y() == y && s.z() == z));
    }

    @Test
    void aMobIsBroughtInFrontOfTheCasterFacingItWithPortalEffectsAtBothEnds() {
        var mob = world.spawn(new TestWorld.Hostile(world.level), 3, 0, 8);
        world.resolveOn(world.caster, mob, EffectReverseTeleport.INSTANCE);

        assertEquals("(0.50, 0.00, 1.50)", mob.position().toString());
        Vec3 toCaster = world.caster.position().subtract(mob.position());
        // The view vector dotted with the vector to the caster equals that vector's length, so a
        // unit view vector points straight at the caster.
        assertEquals(toCaster.distanceTo(Vec3.ZERO), mob.getViewVector(1).dot(toCaster), 1e-6, "faces caster");
        // Effects at the mob's start (3, 0, 8) and at the centre of FRONT's floor.
        assertPortalAt(3, 0, 8);
        assertPortalAt(0.5, 0, 1.5);
    }

    @Test
    void behindAWallTheMobIsBroughtBesideTheCasterNotIntoACaveBelow() {
        // Stone fills FRONT and the three cells above it, blocking the spot ahead.
        for (int y = 0; y <= 3; y++) world.level.setBlock(FRONT.above(y), STONE, 3);
        // A lone block ten cells below FRONT, under the wall; the mob must not be placed down
        // there.
        world.level.setBlock(new BlockPos(0, -10, 1), STONE, 3);
        var mob = world.spawn(new TestWorld.Hostile(world.level), 3, 0, 8);
        world.resolveOn(world.caster, mob, EffectReverseTeleport.INSTANCE);
        // Only the height is checked: the mob stays at floor level.
        assertEquals(0, mob.getY());
    }

    @Test
    void aStoneBlockMovesIntoTheOpenCellInFrontOfTheCaster() {
        BlockPos source = new BlockPos(2, 0, 6);
        world.level.setBlock(source, STONE, 3);
        teleportBlock(source, EffectReverseTeleport.INSTANCE);
        assertEquals(STONE, world.level.getBlockState(FRONT));
        assertTrue(world.level.getBlockState(source).isAir());
        // For a block the effects sit at its centre, so the sound is at y 0.5 and the particles at
        // 1.0.
        assertPortalAt(2.5, 0.5, 6.5);
        assertPortalAt(0.5, 0.5, 1.5);
    }

    @Test
    void bedrockStaysAndABlockIsNeverPutInTheCastersOwnCell() {
        BlockPos bedrock = new BlockPos(2, -1, 6), source = new BlockPos(2, 0, 6);
        // Replaces the floor block at (2, -1, 6) with bedrock of hardness -1.
        world.level.setBlock(bedrock, BEDROCK, 3);
        teleportBlock(bedrock, EffectReverseTeleport.INSTANCE);
        assertEquals(BEDROCK, world.level.getBlockState(bedrock));

        // With pitch set to 90, the stone still leaves its source, but the caster's own cell must
        // stay air.
        world.caster.setRot(0, 90);
        world.level.setBlock(source, STONE, 3);
        teleportBlock(source, EffectReverseTeleport.INSTANCE);
        assertTrue(world.level.getBlockState(source).isAir());
        assertTrue(world.level.getBlockState(world.caster.blockPosition()).isAir());
    }

    @Test
    void waterMovesOnlyWithSensitiveAndABlockWithABlockEntityNever() {
        BlockPos water = new BlockPos(2, 0, 6), chest = new BlockPos(-2, 0, 6);
        world.level.setBlock(water, WATER, 3);
        world.level.setBlock(chest, CHEST, 3);
        // Water without Sensitive and the chest even with Sensitive must both stay put.
        teleportBlock(water, EffectReverseTeleport.INSTANCE);
        teleportBlock(chest, EffectReverseTeleport.INSTANCE, AugmentSensitive.INSTANCE);
        assertEquals(WATER, world.level.getBlockState(water));
        assertEquals(CHEST, world.level.getBlockState(chest));
        assertTrue(world.level.getBlockState(FRONT).isAir());
        // Refused moves send no particles at all.
        assertTrue(world.level.particles.isEmpty());

        // With Sensitive the water moves to FRONT and leaves air behind.
        teleportBlock(water, EffectReverseTeleport.INSTANCE, AugmentSensitive.INSTANCE);
        assertEquals(WATER, world.level.getBlockState(FRONT));
        assertTrue(world.level.getBlockState(water).isAir());
    }
}
