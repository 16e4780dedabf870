/*
 * Checks the Undying effect glyph in a test world by resolving a spell of Undying plus augments on
 * a target and then reading back its effects, health and the caster's messages. The helpers share
 * one world, and a hostile attacker at (0, 0, 5) whose magic damage supplies the killing blows.
 * The tests cover revival on lethal hits while the effect lasts, which targets are accepted, the
 * refusal while the cooldown effect runs, and duration changes from augments.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectUndying;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.util.DamageUtil;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class UndyingTest {
    /**
     * JUnit 5 makes a new instance for each test method by default, so each test starts with a
     * fresh world and attacker.
     */
    private final TestWorld world = new TestWorld();
    private final TestWorld.Hostile attacker = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 5);

    private TestWorld.Pet pet(UUID owner) {
        return world.spawn(new TestWorld.Pet(world.level, owner), 1, 0, 2);
    }

    private void kill(LivingEntity target) {
        // Resetting the hurt-immunity window lets a kill that follows an earlier hit straight away
        // still land. The 1000 damage is far above the 20 health the assertions assume.
        target.invulnerableTime = 0;
        target.hurt(DamageUtil.source(world.level, DamageTypes.MAGIC, attacker), 1000);
    }

    private boolean undying(LivingEntity target, AbstractSpellPart... augments) {
        // Undying goes first and the augments follow in the order given, since augments modify the
        // glyph before them.
        AbstractSpellPart[] parts = new AbstractSpellPart[augments.length + 1];
        parts[0] = EffectUndying.INSTANCE;
        System.arraycopy(augments, 0, parts, 1, augments.length);
        world.resolveOn(world.caster, target, parts);
        // The result is also true when the target already had the effect from an earlier cast, as
        // in the refused recast further down.
        return target.hasEffect(ModEffects.UNDYING);
    }

    @Test
    void undyingOnOwnPetRevivesEveryKillingHitWhileItLastsThenLetsItDie() {
        TestWorld.Pet pet = pet(world.caster.getUUID());
        // Two Amplify augments give amplifier 2, and the effect and its cooldown both last 200
        // ticks.
        assertTrue(undying(pet, AugmentAmplify.INSTANCE, AugmentAmplify.INSTANCE));
        assertEquals(2, pet.getEffect(ModEffects.UNDYING).getAmplifier());
        assertEquals(200, pet.getEffect(ModEffects.UNDYING).getDuration());
        assertEquals(200, pet.getEffect(ModEffects.CANNOT_CAST_UNDYING).getDuration());

        kill(pet);
        assertTrue(pet.isAlive());
        // A revival leaves 20 * (0.10 + 0.05 * amplifier) health, which is 20 * 0.20 = 4 for
        // amplifier 2.
        assertEquals(20 * (0.10 + 2 * 0.05), pet.getHealth(), 1e-4);
        // After 199 ticks, one tick of the effect remains, and a second kill still revives the pet
        // to 4 health, so revival is not spent by one use.
        world.tick(199);
        kill(pet);
        assertEquals(4, pet.getHealth(), 1e-4);

        // The last tick ends the effect, so the next kill removes the pet.
        world.tick(1);
        assertFalse(pet.hasEffect(ModEffects.UNDYING));
        kill(pet);
        assertTrue(pet.isRemoved());
    }

    @Test
    void friendsAreAcceptedStrangersOnlyWithSensitiveAndALockedTargetIsRefusedWithAMessage() {
        assertTrue(undying(world.caster));
        assertTrue(undying(world.player("Friend", 2, 0, 0)));
        TestWorld.Hostile stranger = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);
        // A hostile stranger and a pet with an unknown owner are refused, yet no message is sent
        // for these refusals.
        assertFalse(undying(stranger));
        assertFalse(undying(pet(UUID.randomUUID())));
        assertTrue(undying(stranger, AugmentSensitive.INSTANCE));
        assertTrue(world.caster.messages.isEmpty());

        // The caster still carries the cooldown from the first cast, so this one is refused. The
        // amplifier stays at 0 from the first cast, and exactly one message is sent.
        undying(world.caster, AugmentAmplify.INSTANCE, AugmentExtendTime.INSTANCE);
        assertEquals(0, world.caster.getEffect(ModEffects.UNDYING).getAmplifier());
        assertEquals(1, world.caster.messages.size());
        assertEquals("The Undying state cannot be bestowed upon this creature again so soon.",
                world.caster.messages.get(0).getString());

        // After 200 ticks the cooldown has ended, so the cast succeeds again without another
        // message.
        world.tick(200);
        assertTrue(undying(world.caster));
        assertEquals(1, world.caster.messages.size());
    }

    @Test
    void extendTimeAndDurationDownChangeTheDurationDownToAOneSecondFloor() {
        // Each row is {ExtendTime count, DurationDown count, expected ticks}. From the 200-tick
        // base, 2 ExtendTime give 320 and 1 ExtendTime with 2 DurationDown give 140. With 5
        // DurationDown the total would drop below zero, so it is held at 20 ticks.
        int[][] extendDownTicks = {{2, 0, 320}, {1, 2, 140}, {0, 5, 20}};
        for (int[] row : extendDownTicks) {
            AbstractSpellPart[] augments = new AbstractSpellPart[row[0] + row[1]];
            for (int i = 0; i < augments.length; i++) {
                // The first row[0] slots are ExtendTime and the rest are DurationDown.
                augments[i] = i < row[0] ? AugmentExtendTime.INSTANCE : AugmentDurationDown.INSTANCE;
            }
            // Each row uses a new pet, so the cooldown left on an earlier row's pet cannot block
            // the cast.
            TestWorld.Pet pet = pet(world.caster.getUUID());
            assertTrue(undying(pet, augments));
            assertEquals(row[2], pet.getEffect(ModEffects.UNDYING).getDuration());
            assertEquals(row[2], pet.getEffect(ModEffects.CANNOT_CAST_UNDYING).getDuration());
        }
    }
}
