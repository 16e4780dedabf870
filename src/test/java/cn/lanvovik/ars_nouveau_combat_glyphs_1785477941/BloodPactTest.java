/*
 * Tests the Blood Pact effect glyph in a TestWorld, with a hostile mob three blocks along z from
 * the caster. The tests check the health the caster pays, the damage the mob takes, the beacon
 * heartbeat sound, the stop-sound packet that ends it, the refusal at low health, and that neither
 * the caster nor its own summon is ever hurt. JUnit builds a new instance for each test, so each
 * test gets a fresh world and mob.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.*;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.*;
import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.common.spell.augment.*;
import java.util.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.level.*;
import org.junit.jupiter.api.Test;

class BloodPactTest {
    private final TestWorld world = new TestWorld();
    private final TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);

    /**
     * Lists the beacon ambient sounds in the order they were played, so a test can tell where each
     * one played from its z: 0 is the caster and 3 is the mob.
     */
    private List<Level.PlayedSound> beacons() {
        return world.level.sounds.stream().filter(s -> s.sound() == SoundEvents.BEACON_AMBIENT).toList();
    }

    /**
     * Counts beacon stop packets instead of only checking that one was sent, so a second stop
     * would fail the assertions below.
     */
    private static long stops(ServerPlayer player) {
        return player.connection.sent.stream().filter(p -> p instanceof ClientboundStopSoundPacket s
                && s.getName().equals(SoundEvents.BEACON_AMBIENT.getLocation())).count();
    }

    @Test
    void bloodPactCostsOneHealthAndDealsAQuarterOfMaxHealth() {
        world.resolveOn(world.caster, mob, EffectBloodPact.INSTANCE);
        // Both start at 20 health. The caster pays 1, and the mob loses a quarter of its max
        // health of 20, which is 5.
        assertEquals(19, world.caster.getHealth(), 1e-4);
        assertEquals(15, mob.getHealth(), 1e-4);
        // One heartbeat plays at the caster and one at the mob.
        assertEquals(List.of(0.0, 3.0), beacons().stream().map(Level.PlayedSound::z).toList());
    }

    @Test
    void heartbeatRepeatsOnTickSixAndStopsOnTickFifteenForPlayersWithin16Blocks() {
        // NearTarget is 15.9 blocks from the mob at z 3 but 18.9 from the caster. Away is 16.5
        // from the caster. Only the player within 16 blocks of a participant gets the stop.
        var nearTarget = world.player("NearTarget", 0, 0, 18.9);
        var away = world.player("Away", 0, 0, -16.5);
        world.resolveOn(world.caster, mob, EffectBloodPact.INSTANCE);
        // After five ticks only the pair from the cast itself has played. The sixth tick adds the
        // repeat pair.
        world.tick(5);
        assertEquals(2, beacons().size());
        world.tick(1);
        assertEquals(List.of(0.0, 3.0, 0.0, 3.0), beacons().stream().map(Level.PlayedSound::z).toList());
        // Ticks 7 to 14 send no stop, and tick 15 sends exactly one.
        world.tick(8);
        assertEquals(0, stops(world.caster));
        world.tick(1);
        assertEquals(1, stops(world.caster));
        assertEquals(1, stops(nearTarget));
        assertEquals(0, stops(away));
        // Twenty more ticks add neither a stop nor a beacon, so the heartbeat does not restart
        // after it is stopped.
        world.tick(20);
        assertEquals(1, stops(world.caster));
        assertEquals(4, beacons().size());
    }

    @Test
    void refusedAtOneHealthWithItsMessageButCastAtTwoWithAugmentsAndSpellPower() {
        // At 1 health the cast is refused as a whole: the caster pays nothing, the mob takes no
        // damage, no sound plays and the first chat message explains why.
        world.caster.setHealth(1);
        world.resolveOn(world.caster, mob, EffectBloodPact.INSTANCE);
        assertEquals(1, world.caster.getHealth());
        assertEquals(20, mob.getHealth());
        assertTrue(beacons().isEmpty());
        assertEquals("Your life is too thin to seal a blood pact.", world.caster.messages.get(0).getString());

        // At 2 health the cast goes ahead and leaves the caster at 1. The expected damage is 20 ×
        // 0.25 × 1.2 × 1.2 = 7.2, so the mob falls to 12.8.
        world.caster.setHealth(2);
        world.caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS).setBaseValue(2);
        world.resolveOn(world.caster, mob, EffectBloodPact.INSTANCE,
                AugmentAmplify.INSTANCE, AugmentAmplify.INSTANCE, AugmentDampen.INSTANCE);
        assertEquals(1, world.caster.getHealth(), 1e-4);
        assertEquals(20 - 20 * 0.25 * 1.2 * 1.2, mob.getHealth(), 1e-4);
    }

    @Test
    void neverHitsTheCasterOrItsOwnSummon() {
        var own = world.spawn(new TestWorld.Summon(world.level, world.caster.getUUID()), 1, 0, 2);
        world.resolveOn(world.caster, own, EffectBloodPact.INSTANCE);
        world.resolveOn(world.caster, world.caster, EffectBloodPact.INSTANCE);
        assertEquals(20, own.getHealth());
        // Each of the two casts still costs the caster 1 health, from 20 to 18, even though
        // neither one damages anything.
        assertEquals(18, world.caster.getHealth(), 1e-4);
    }
}
