/*
 * Checks the magic blast effect in two ways: it resolves the blast on an entity through
 * TestWorld.resolveOn, or on a block hit at POINT through the local blast helpers. Each test then
 * reads health, block states, recorded sounds and sent particles back from the test level. Each
 * test gets a fresh TestWorld, so the caster, mobs and block changes of one test do not carry into
 * the next. Mobs made through mob() start at 100 health, so the damage a blast deals is 100 minus
 * the health left.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.*;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.*;
import com.hollingsworth.arsnouveau.api.particle.configurations.properties.*;
import com.hollingsworth.arsnouveau.api.particle.timelines.*;
import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.api.spell.*;
import com.hollingsworth.arsnouveau.client.particle.*;
import com.hollingsworth.arsnouveau.common.spell.augment.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class MagicBlastTest {
    private final TestWorld world = new TestWorld();
    /**
     * Hit point for block-targeted blasts; blocks and mobs are placed around it so their distance
     * to it decides whether a radius reaches them.
     */
    private static final Vec3 POINT = new Vec3(0, 0, 3);

    /**
     * Spawns the mob at y 0, then raises its max-health base to 100 and fills health to that, so
     * every mob made here starts at 100.
     */
    private <T extends LivingEntity> T mob(T mob, double x, double z) {
        world.spawn(mob, x, 0, z).getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        mob.setHealth(100);
        return mob;
    }

    private void blast(AbstractSpellPart... parts) {
        blast(new Spell(parts));
    }

    /**
     * Resolves the spell with the player caster as if it struck the cell containing POINT, with no
     * form in the spell.
     */
    private void blast(Spell spell) {
        new SpellResolver(new SpellContext(world.level, spell, world.caster))
                .onResolveEffect(world.level, new BlockHitResult(POINT, BlockPos.containing(POINT)));
    }

    @Test
    void blastOnAMobHitsEveryoneWithinThreeBlocksForMaxManaScaledDamage() {
        world.caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS).setBaseValue(2);
        var target = mob(new TestWorld.Hostile(world.level), 0, 5);
        // Two blocks from the target along x, so it must lose exactly what the target lost.
        var near = mob(new TestWorld.Passive(world.level), 2, 5);
        world.resolveOn(world.caster, target, EffectMagicBlast.INSTANCE, AugmentAmplify.INSTANCE);
        // Expected damage is 1000 × 0.02 × 1.2 × 1.2 = 28.8, one 1.2 going with the Amplify and
        // one with the bonus of 2, leaving the target at 71.2.
        assertEquals(100 - 1000 * 0.02 * 1.2 * 1.2, target.getHealth(), 1e-3);
        assertEquals(target.getHealth(), near.getHealth(), 1e-6);
        // The explosion sound is at the target's z of 5, not at POINT, so an entity hit centres
        // the blast on that entity.
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.GENERIC_EXPLODE && s.z() == 5));
    }

    @Test
    void aoeWidensTheRadiusAndTheCasterAndItsOwnSummonsAreSpared() {
        // Both summons sit one block beside POINT; only the owner UUID decides which one is
        // spared.
        var own = mob(new TestWorld.Summon(world.level, world.caster.getUUID()), 1, 3);
        var stranger = mob(new TestWorld.Summon(world.level, UUID.randomUUID()), -1, 3);
        // Four blocks from POINT along z, outside the plain radius but inside the AOE one.
        var edge = mob(new TestWorld.Hostile(world.level), 0, 7);
        blast(EffectMagicBlast.INSTANCE);
        assertEquals(20, world.caster.getHealth());
        assertEquals(100, own.getHealth());
        // The unaugmented blast deals 20, the 1000 × 0.02 of the first test without its two 1.2
        // factors.
        assertEquals(80, stranger.getHealth(), 1e-3);
        assertEquals(100, edge.getHealth());
        blast(EffectMagicBlast.INSTANCE, AugmentAOE.INSTANCE);
        // Only the second, AOE-augmented blast reaches edge, which the first left at 100.
        assertEquals(80, edge.getHealth(), 1e-3);
    }

    @Test
    void aMobCasterUsesAFakePlayersMaxManaAndDampenNeverHeals() {
        var target = mob(new TestWorld.Hostile(world.level), 0, 3);
        // A hostile mob spawned 20 blocks away acts as caster and still deals the same 20 as the
        // player's unaugmented blast.
        world.resolveOn(world.spawn(new TestWorld.Hostile(world.level), 20, 0, 0), target, EffectMagicBlast.INSTANCE);
        assertEquals(80, target.getHealth(), 1e-3);
        world.tick(20);
        AugmentDampen d = AugmentDampen.INSTANCE;
        // Six stacked Dampens leave the target at 80: the blast does not raise health.
        world.resolveOn(world.caster, target, EffectMagicBlast.INSTANCE, d, d, d, d, d, d);
        assertEquals(80, target.getHealth(), 1e-3);
    }

    /**
     * Places a block of the given hardness at (x, y, z) and returns its position so the test can
     * read its state after a blast.
     */
    private BlockPos block(int x, int y, int z, float hardness) {
        BlockPos pos = new BlockPos(x, y, z);
        world.level.setBlock(pos, new BlockState("b", hardness, true, false, false, false), 3);
        return pos;
    }

    @Test
    void sensitiveBreaksOnlyBlocksWithHardnessBetweenZeroAndFiftyInTheRadius() {
        // Block centres lie 1.66 from POINT for stone, tough, bedrock and obsidian, 0.87 for soft
        // and about 5.55 for outside, so hardness alone separates the first five and range alone
        // excludes outside.
        BlockPos stone = block(1, 0, 3, 1.5f), tough = block(-1, 0, 3, 49.9f), bedrock = block(0, 0, 4, -1),
                obsidian = block(0, 1, 3, 50), soft = block(0, 0, 2, 0), outside = block(0, 0, 8, 1.5f);
        // A mirrored pair about the hit point: both centres lie 2.6 from it, so both must break.
        BlockPos east = block(2, 0, 3, 1.5f), west = block(-3, -1, 2, 1.5f);
        // A plain blast leaves even the 1.5-hardness stone in place; breaking needs Sensitive.
        blast(EffectMagicBlast.INSTANCE);
        assertFalse(world.level.getBlockState(stone).isAir());
        blast(EffectMagicBlast.INSTANCE, AugmentSensitive.INSTANCE);
        // Hardness 1.5 and 49.9 break while 0, 50 and -1 stay, so the range is strict at both
        // ends.
        for (BlockPos p : new BlockPos[]{stone, tough, east, west}) assertTrue(world.level.getBlockState(p).isAir());
        for (BlockPos p : new BlockPos[]{bedrock, obsidian, soft, outside}) assertFalse(world.level.getBlockState(p).isAir());
    }

    /**
     * Casts a blast whose own colour is (1, 2, 3) and whose timeline colour is (9, 9, 9) with the
     * given tint flag. It then reports whether every glow particle sent within 10 ticks carries
     * the expected colour. The list is cleared first so particles from an earlier call do not
     * count.
     */
    private boolean glowColoured(boolean tintDisabled, ParticleColor expected) {
        world.level.particles.clear();
        Spell spell = new Spell(EffectMagicBlast.INSTANCE);
        spell.setColor(new ParticleColor(1, 2, 3));
        spell.particleTimeline().put(new MagicBlastTimeline(
                TimelineEntryData.withColor(new ColorProperty(new ParticleColor(9, 9, 9), tintDisabled))));
        blast(spell);
        // Nothing is sent on the cast itself; the glow comes on later ticks.
        assertTrue(world.level.particles.isEmpty());
        world.tick(10);
        return world.level.particles.stream().allMatch(p -> ((GlowParticleData) p.options()).color().equals(expected));
    }

    @Test
    void theGlowSphereGrowsOverFourTicksInTheTimelineColourUnlessItsTintIsOff() {
        assertTrue(glowColoured(false, new ParticleColor(9, 9, 9)));
        // 51 particles in total, in batches of 8, 8, 11 and 24.
        assertEquals(8 + 8 + 11 + 24, world.level.particles.size());
        // Index 50 is the last particle sent; it lies exactly 3 from POINT, the outermost shell.
        var last = world.level.particles.get(50);
        assertEquals(3, new Vec3(last.x(), last.y(), last.z()).distanceTo(POINT), 1e-4);
        // With the tint off the timeline colour is ignored and the spell's own (1, 2, 3) is used.
        assertTrue(glowColoured(true, new ParticleColor(1, 2, 3)));
    }
}
