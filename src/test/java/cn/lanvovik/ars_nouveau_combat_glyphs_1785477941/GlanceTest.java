/*
 * Server-side tests for the Glance form. A cast resolves on the nearest suitable entity along the
 * caster's line of sight. Amplify and Dampen change the range, Sensitive widens which entities can
 * be targeted, and a cast with no target returns false and refunds its mana. Each cast is Glance,
 * then some copies of one augment, then Slash. The tests read being hurt as having been hit, and
 * the caster starts with 1000 mana.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.api.particle.PropertyParticleOptions;
import com.hollingsworth.arsnouveau.api.particle.timelines.TouchTimeline;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GlanceTest {
    private static final AbstractAugment AMP = AugmentAmplify.INSTANCE, DAMPEN = AugmentDampen.INSTANCE, SENSITIVE = AugmentSensitive.INSTANCE;
    private final TestWorld world = new TestWorld();

    /**
     * Example: glance(2, AMP) gives [Glance, AMP, AMP, Slash]. With count 0 the array is [Glance,
     * Slash] and the augment passed in never appears.
     */
    private SpellResolver glance(int count, AbstractAugment augment) {
        AbstractSpellPart[] parts = new AbstractSpellPart[count + 2];
        Arrays.fill(parts, augment);
        parts[0] = MethodGlance.INSTANCE;
        parts[count + 1] = EffectSlash.INSTANCE;
        return world.resolver(world.caster, parts);
    }

    /**
     * Returns what onCast returns. The tests below read false as meaning no target was found.
     */
    private boolean cast(int count, AbstractAugment augment) {
        return glance(count, augment).onCast(ItemStack.EMPTY, world.level);
    }

    private LivingEntity hostile(double x, double z) {
        return world.spawn(new TestWorld.Hostile(world.level), x, 0, z);
    }

    /**
     * Hurt means health below max. Damage persists across casts, so later checks look at which
     * entity was newly hit.
     */
    private static boolean hurt(LivingEntity entity) {
        return entity.getHealth() < entity.getMaxHealth();
    }

    private double mana() {
        return CapabilityRegistry.getMana(world.caster).getCurrentMana();
    }

    @Test
    void glanceResolvesOnTheNearestHostileAlongTheViewWithTouchParticlesAndSound() {
        // The caster is at the origin facing +z. "near" is half a block off the axis but is still
        // chosen. "far" lies on the same line behind it, "behind" is at −z, and "offLine" is two
        // blocks to the side.
        LivingEntity behind = hostile(0, -2), offLine = hostile(2, 2), near = hostile(0.5, 5), far = hostile(0, 9);
        assertTrue(cast(0, AMP));
        assertTrue(hurt(near) && mana() < 1000);
        assertFalse(hurt(behind) || hurt(offLine) || hurt(far));
        Vec3 at = near.position();
        // The touch particles and the resolve sound both play at the target's exact position.
        assertTrue(world.level.particles.stream().anyMatch(p -> p.options() instanceof PropertyParticleOptions
                && p.x() == at.x && p.y() == at.y && p.z() == at.z));
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == TouchTimeline.RESOLVE_SOUND
                && s.x() == at.x && s.y() == at.y && s.z() == at.z));
    }

    @Test
    void rangeIs24PlusFourPerAmplifyMinusFourPerDampenClampedTo12And36AndNoTargetRefunds() {
        // Range is 24, plus 4 for each Amplify and minus 4 for each Dampen, clamped to 12 to 36. A
        // mob at 25 is out of reach with no augment, and the failed cast leaves mana at 1000. One
        // Amplify gives 28, which reaches 25. One Dampen gives 20, which falls short of 21. Four
        // Amplify would give 40 but are clamped to 36, short of 37. Three Amplify give 36, which
        // reaches 35.5. Four Dampen would give 8 but are clamped to 12, which reaches 11.
        LivingEntity mob = hostile(0, 25);
        assertFalse(cast(0, AMP));
        assertEquals(1000, mana());
        assertTrue(cast(1, AMP));
        mob.setPos(0, 0, 21);
        assertFalse(cast(1, DAMPEN));
        mob.setPos(0, 0, 37);
        assertFalse(cast(4, AMP));
        mob.setPos(0, 0, 35.5);
        assertTrue(cast(3, AMP));
        mob.setPos(0, 0, 11);
        assertTrue(cast(4, DAMPEN));
    }

    @Test
    void eachSensitiveLevelAddsNeutralThenPassiveThenPlayersAndTamedPets() {
        // Along +z the caster's tamed pet is at 2, another player at 3, a wild pet at 4 and a
        // neutral mob at 5. Each Sensitive level makes the nearest newly allowed kind the one that
        // gets hit.
        LivingEntity tamed = world.spawn(new TestWorld.Pet(world.level, world.caster.getUUID()), 0, 0, 2);
        LivingEntity player = world.player("Other", 0, 0, 3);
        LivingEntity wild = world.spawn(new TestWorld.Pet(world.level, null), 0, 0, 4);
        LivingEntity neutral = world.spawn(new TestWorld.Neutral(world.level), 0, 0, 5);

        // With no Sensitive, only hostiles can be targeted, and there are none here.
        assertFalse(cast(0, SENSITIVE));
        assertTrue(cast(1, SENSITIVE) && hurt(neutral) && !hurt(wild));
        assertTrue(cast(2, SENSITIVE) && hurt(wild) && !hurt(player));
        // At level 3 the tamed pet at 2 is nearer than the player at 3, so the pet is hit. Once
        // the pet is discarded, the player becomes the target.
        assertTrue(cast(3, SENSITIVE) && hurt(tamed) && !hurt(player));
        tamed.discard();
        assertTrue(cast(3, SENSITIVE) && hurt(player));
    }

    @Test
    void blockAndEntityCastsIgnoreWhatWasClickedAndAimAlongTheView() {
        // The clicked passive mob at 2 is in front of the hostile at 4. The block is off to the
        // side at x 5.
        LivingEntity clicked = world.spawn(new TestWorld.Passive(world.level), 0, 0, 2);
        LivingEntity mob = hostile(0, 4);
        BlockHitResult block = new BlockHitResult(new Vec3(5, 0, 0), new BlockPos(5, -1, 0));
        // A cast on an entity ignores the entity clicked and hits the hostile along the view. The
        // clicked mob is also not a valid target with no Sensitive.
        assertTrue(glance(0, AMP).onCastOnEntity(ItemStack.EMPTY, clicked, InteractionHand.MAIN_HAND));
        assertTrue(hurt(mob) && !hurt(clicked));
        assertTrue(glance(0, AMP).onCastOnBlock(block));
        assertTrue(glance(0, AMP).onCastOnBlock(new UseOnContext(world.caster, InteractionHand.MAIN_HAND, block)));
        mob.discard();
        // With no hostile left along the view, a cast on a block fails instead of falling back to
        // the block that was clicked.
        assertFalse(glance(0, AMP).onCastOnBlock(block));
    }
}
