/*
 * Checks the revival effect. It heals a fraction of the target's max health, or deals that amount
 * as magic damage to undead. A cast plays a chime and shows a ring of particles that rises over
 * the following ticks. The helpers count the ring's happy-villager particles and the chime sounds
 * recorded by the test level.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.*;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.*;
import com.hollingsworth.arsnouveau.common.spell.augment.*;
import java.util.*;
import net.minecraft.core.particles.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.*;
import org.junit.jupiter.api.Test;

class RevivalTest {
    private final TestWorld world = new TestWorld();

    private List<ServerLevel.SentParticles> ring() {
        return world.level.particles.stream().filter(p -> p.options() == ParticleTypes.HAPPY_VILLAGER).toList();
    }

    private long chimes() {
        return world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.AMETHYST_BLOCK_CHIME).count();
    }

    @Test
    void revivalHealsFifteenPercentWithAChimeAndARingRisingOverTenTicks() {
        var mob = world.spawn(new TestWorld.Passive(world.level), 0, 0, 3);
        // Default max health is 20; 15% of it is 3, so 10 becomes 13.
        mob.setHealth(10);
        world.resolveOn(world.caster, mob, EffectRevival.INSTANCE);
        assertEquals(13, mob.getHealth(), 1e-4);
        assertEquals(1, chimes());
        world.tick(1);
        // The ring sends 8 particles per tick; 20 more ticks give only 80, so it stops after ten
        // layers.
        assertEquals(8, ring().size());
        assertEquals(0.19, ring().get(0).y(), 1e-6);
        world.tick(20);
        assertEquals(80, ring().size());
        assertEquals(1.0, ring().get(79).y(), 1e-6);
        // Every particle lies 0.85 across from the mob at x 0, z 3.
        assertTrue(ring().stream().allMatch(p -> Math.abs(Math.hypot(p.x(), p.z() - 3) - 0.85) < 1e-6));
    }

    @Test
    void undeadTakeTheAmountAsMagicDamageInsteadOfHealing() {
        var undead = world.spawn(new TestWorld.Undead(world.level), 0, 0, 3);
        undead.setHealth(10);
        world.resolveOn(world.caster, undead, EffectRevival.INSTANCE, AugmentAmplify.INSTANCE, AugmentAmplify.INSTANCE);
        // Two Amplify raise the fraction to 0.25, so the undead takes 20 × 0.25 = 5 damage.
        assertEquals(10 - 20 * 0.25, undead.getHealth(), 1e-4);
        assertTrue(undead.getLastDamageSource().is(DamageTypes.MAGIC));
        assertEquals(world.caster, undead.getLastDamageSource().getEntity());
    }

    @Test
    void dampenLowersTheFractionAndAtZeroNothingHappens() {
        var mob = world.spawn(new TestWorld.Passive(world.level), 0, 0, 3);
        mob.setHealth(10);
        var d = AugmentDampen.INSTANCE;
        // One Dampen lowers the fraction to 0.1, so 2 of 20 is healed and 10 becomes 12.
        world.resolveOn(world.caster, mob, EffectRevival.INSTANCE, d);
        assertEquals(12, mob.getHealth(), 1e-4);
        // Three Dampens take 0.15 down by 3 × 0.05 to 0: no heal, no second chime and no second
        // ring.
        world.resolveOn(world.caster, mob, EffectRevival.INSTANCE, d, d, d);
        assertEquals(12, mob.getHealth(), 1e-4);
        assertEquals(1, chimes());
        world.tick(20);
        assertEquals(80, ring().size());
    }
}
