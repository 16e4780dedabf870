/*
 * Checks the slash effect. Each hit deals half the caster's attack damage, scaled by Amplify,
 * Dampen and spell damage bonus, with a sweep sound and particle for each landed hit. Split queues
 * further hits on later ticks, and these stop once the target dies. setUp gives the caster 7
 * attack and a bonus of 2, and spawns a 100-health mob at (0, 0, 3).
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;

import com.hollingsworth.arsnouveau.api.perk.PerkAttributes;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SlashTest {
    private final TestWorld world = new TestWorld();
    private TestWorld.Hostile mob;

    @BeforeEach
    void setUp() {
        world.caster.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(7);
        // A bonus of 2 multiplies damage by 1.2, so each hit deals 7 × 0.5 × 1.2 = 4.2.
        world.caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS).setBaseValue(2);
        mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        mob.setHealth(100);
    }

    private long sweeps() {
        return world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.PLAYER_ATTACK_SWEEP).count();
    }

    @Test
    void slashDealsHalfTheAttackScaledBySpellPowerAndSplitHitsEveryTwoTicks() {
        // One Split gives three hits: the first at once and each next two ticks later.
        world.resolveOn(world.caster, mob, EffectSlash.INSTANCE, AugmentSplit.INSTANCE);
        assertEquals(100 - 4.2, mob.getHealth(), 1e-3);
        world.tick(1);
        // Nothing lands on the first tick after the cast.
        assertEquals(100 - 4.2, mob.getHealth(), 1e-3);
        world.tick(1);
        assertEquals(100 - 8.4, mob.getHealth(), 1e-3);
        // The third hit lands within these ten ticks, and no fourth follows.
        world.tick(10);
        assertEquals(100 - 12.6, mob.getHealth(), 1e-3);
        assertEquals(3, sweeps());
        assertEquals(3, world.level.particles.stream().filter(p -> p.options() == ParticleTypes.SWEEP_ATTACK).count());
    }

    @Test
    void amplifyAndDampenChangeTheMultiplierAndSplitStopsAtThreeLevels() {
        world.resolveOn(world.caster, mob, EffectSlash.INSTANCE, AugmentAmplify.INSTANCE, AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE);
        // Two Amplify and one Dampen leave one net Amplify: 7 × 0.5 × 1.2 × 1.2 = 5.04.
        assertEquals(100 - 7 * 0.5 * 1.2 * 1.2, mob.getHealth(), 1e-3);

        LivingEntity other = world.spawn(new TestWorld.Hostile(world.level), 1, 0, 3);
        other.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        other.setHealth(100);
        world.resolveOn(world.caster, other, EffectSlash.INSTANCE, AugmentSplit.INSTANCE, AugmentSplit.INSTANCE,
                AugmentSplit.INSTANCE, AugmentSplit.INSTANCE);
        world.tick(20);
        // Seven hits of 4.2 make 29.4: three Split levels give 1 + 2 × 3 hits, and the fourth
        // level adds none.
        assertEquals(100 - 7 * 4.2, other.getHealth(), 1e-3);
    }

    @Test
    void theCasterItsOwnSummonsAndItemsAreNeverHit() {
        TestWorld.Summon own = world.spawn(new TestWorld.Summon(world.level, world.caster.getUUID()), 1, 0, 2);
        TestWorld.Summon stranger = world.spawn(new TestWorld.Summon(world.level, java.util.UUID.randomUUID()), -1, 0, 2);
        // An item entity at (0, 0, 1), not a living entity.
        ItemEntity item = world.spawn(new ItemEntity(world.level, 0, 0, 1, new ItemStack(Items.STICK)), 0, 0, 1);

        world.resolveOn(world.caster, world.caster, EffectSlash.INSTANCE);
        world.resolveOn(world.caster, own, EffectSlash.INSTANCE);
        world.resolveOn(world.caster, item, EffectSlash.INSTANCE);
        assertEquals(20, world.caster.getHealth());
        assertEquals(20, own.getHealth());
        assertTrue(item.isAlive());
        assertEquals(0, sweeps(), "no sweep without a landed hit");

        world.resolveOn(world.caster, stranger, EffectSlash.INSTANCE);
        // A summon owned by someone else is hit like any mob: 20 − 4.2.
        assertEquals(20 - 4.2, stranger.getHealth(), 1e-3);
    }

    @Test
    void queuedSlashesStopWhenTheTargetDies() {
        // At 6 health the first hit leaves 1.8 and the second kills.
        mob.setHealth(6);
        world.resolveOn(world.caster, mob, EffectSlash.INSTANCE, AugmentSplit.INSTANCE, AugmentSplit.INSTANCE);
        world.tick(20);
        assertTrue(mob.isRemoved());
        // Two sweeps out of five queued hits: the three left are dropped once the mob is removed.
        assertEquals(2, sweeps());
    }
}
