/*
 * Tests the four conversion glyphs, which set the damage type of a damage glyph cast after them.
 * Each case casts a conversion glyph followed by Slash or Shield Strike on a new hostile, then
 * checks the type of the resulting damage source, who is credited with the damage and the burst of
 * particles and sound. The second test checks that only the first conversion counts and that a
 * conversion placed after the damage glyph does nothing.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectAnnihilation;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectElectrify;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectFrostbite;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectIgnition;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectShieldStrike;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class DamageConversionTest {
    private final TestWorld world = new TestWorld();

    /**
     * The caster is given both attack damage and armor because the cases pair conversions with
     * Slash and with Shield Strike, and the health check fails if the hit deals nothing. Nothing
     * here clears the level's particle and sound records between calls.
     */
    private DamageSource hitWith(AbstractSpellPart... parts) {
        world.caster.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
        world.caster.getAttribute(Attributes.ARMOR).setBaseValue(10);
        TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);
        world.resolveOn(world.caster, mob, parts);
        assertTrue(mob.getHealth() < 20);
        return mob.getLastDamageSource();
    }

    /**
     * Adds the particle count and the sound count across everything recorded in the level so far.
     */
    private long count(ParticleOptions particle, SoundEvent sound) {
        return world.level.particles.stream().filter(p -> p.options() == particle).count()
                + world.level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void eachConversionBeforeADamageGlyphSetsItsTypeKeepsTheCasterAndBurstsAfterTheHit() {
        // Each row holds a conversion glyph, the damage glyph after it, the expected damage type,
        // and the particle and sound of the burst. No two rows share a particle or a sound, so
        // records left by earlier rows do not affect a later row's count.
        Object[][] cases = {
                {EffectFrostbite.INSTANCE, EffectSlash.INSTANCE, DamageTypes.FREEZE, ParticleTypes.SNOWFLAKE, SoundEvents.AMETHYST_BLOCK_BREAK},
                {EffectIgnition.INSTANCE, EffectShieldStrike.INSTANCE, DamageTypes.ON_FIRE, ParticleTypes.FLAME, SoundEvents.FIRE_AMBIENT},
                {EffectElectrify.INSTANCE, EffectSlash.INSTANCE, DamageTypes.LIGHTNING_BOLT, ParticleTypes.ELECTRIC_SPARK, SoundEvents.LIGHTNING_BOLT_IMPACT},
                {EffectAnnihilation.INSTANCE, EffectShieldStrike.INSTANCE, DamageTypes.GENERIC_KILL, ParticleTypes.SCULK_SOUL, SoundEvents.WITHER_SKELETON_DEATH},
        };
        for (Object[] c : cases) {
            DamageSource source = hitWith((AbstractSpellPart) c[0], (AbstractSpellPart) c[1]);
            assertTrue(source.is((ResourceKey<DamageType>) c[2]), c[0] + " " + c[2]);
            // The converted source still names the caster both as the attacker and as the direct
            // entity.
            assertSame(world.caster, source.getEntity());
            assertSame(world.caster, source.getDirectEntity());
            // The particle records and the sound records together come to 2 for each conversion.
            assertEquals(2, count((ParticleOptions) c[3], (SoundEvent) c[4]), c[0] + " burst");
            // The burst is centred at the middle of the 1.9-tall mob.
            world.level.particles.stream().filter(p -> p.options() == c[3])
                    .forEach(p -> assertEquals(0.95, p.y(), 1e-6, c[0] + " burst height"));
        }
    }

    @Test
    void theFirstConversionWinsAndOneAfterTheDamageGlyphChangesNothing() {
        // With Annihilation first, the result is the generic kill type. Electrify, the second
        // conversion, adds neither its spark nor its sound.
        assertTrue(hitWith(EffectAnnihilation.INSTANCE, EffectElectrify.INSTANCE, EffectSlash.INSTANCE).is(DamageTypes.GENERIC_KILL));
        assertEquals(0, count(ParticleTypes.ELECTRIC_SPARK, SoundEvents.LIGHTNING_BOLT_IMPACT));

        // A conversion placed after the damage glyph leaves the plain magic type and makes no
        // snowflake burst.
        assertTrue(hitWith(EffectSlash.INSTANCE, EffectFrostbite.INSTANCE).is(DamageTypes.MAGIC));
        assertEquals(0, count(ParticleTypes.SNOWFLAKE, SoundEvents.AMETHYST_BLOCK_BREAK));
    }
}
