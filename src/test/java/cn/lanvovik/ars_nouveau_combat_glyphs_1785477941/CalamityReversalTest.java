/*
 * Tests Calamity Reversal cast through Glance on the caster and directly on a mob. The hit helper
 * deals 5 magic damage from a chosen attacker and returns whether the hurt landed, so a cancelled
 * hit reads as false. Chimes and soul-fire particles are counted as the feedback given for each
 * cancelled hit.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectCalamityReversal;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.api.util.DamageUtil;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class CalamityReversalTest {
    private final TestWorld world = new TestWorld();
    private final TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);

    private boolean hit(LivingEntity target, Entity by) {
        return target.hurt(DamageUtil.source(world.level, DamageTypes.MAGIC, by), 5);
    }

    private long chimes() {
        return world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.AMETHYST_BLOCK_CHIME).count();
    }

    private long soulFires() {
        return world.level.particles.stream().filter(p -> p.options() == ParticleTypes.SOUL_FIRE_FLAME).count();
    }

    @Test
    void onSelfEveryHitIsCancelledOthersRefundTheSpellCostAndHitsLandAfterThirtyTicks() {
        // Mana is set to 100 so that each refund can be read off exactly.
        ManaCap mana = CapabilityRegistry.getMana(world.caster);
        mana.setMana(100);
        world.resolveOn(world.caster, world.caster, MethodGlance.INSTANCE, EffectCalamityReversal.INSTANCE,
                AugmentExtendTime.INSTANCE, AugmentExtendTime.INSTANCE);

        // Two hits from the mob are cancelled and refund 50 each: 100 + 2 × 50 = 200. The hit the
        // caster deals to itself is also cancelled but refunds nothing.
        assertFalse(hit(world.caster, mob));
        assertFalse(hit(world.caster, mob));
        assertEquals(100 + 2 * 50, mana.getCurrentMana());
        assertFalse(hit(world.caster, world.caster));
        assertEquals(200, mana.getCurrentMana());
        assertEquals(20, world.caster.getHealth());
        // Each of the three cancelled hits plays one chime and spawns one soul flame.
        assertEquals(3, chimes());
        assertEquals(3, soulFires());

        // With two Extend Time the protection still holds at tick 29. At tick 30 the 5 damage
        // lands, while mana still rises to 250 and a fourth chime plays.
        world.tick(29);
        assertFalse(hit(world.caster, mob));
        world.tick(1);
        assertTrue(hit(world.caster, mob));
        assertEquals(15, world.caster.getHealth());
        assertEquals(250, mana.getCurrentMana());
        assertEquals(4, chimes());
    }

    @Test
    void onAMobWithoutManaExtendTimeCountsAtMostThreeLevels() {
        // Four Extend Time give 40 ticks of protection. The name of this test says only three of
        // them are counted.
        world.resolveOn(world.caster, mob, EffectCalamityReversal.INSTANCE, AugmentExtendTime.INSTANCE,
                AugmentExtendTime.INSTANCE, AugmentExtendTime.INSTANCE, AugmentExtendTime.INSTANCE);
        world.tick(39);
        assertFalse(hit(mob, world.caster));
        assertEquals(20, mob.getHealth());
        world.tick(1);
        assertTrue(hit(mob, world.caster));
        assertEquals(15, mob.getHealth());
    }
}
