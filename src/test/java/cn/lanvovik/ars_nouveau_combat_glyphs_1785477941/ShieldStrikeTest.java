/*
 * Checks the shield strike effect, whose damage is built from the caster's armor plus armor
 * toughness, 28 here. The usual target is a mob at (0, 0, 3). Its field initialiser spawns it, and
 * setUp gives it 100 health and sets the caster's armor before each test.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.*;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.*;
import com.hollingsworth.arsnouveau.api.perk.*;
import com.hollingsworth.arsnouveau.common.spell.augment.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.ai.attributes.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShieldStrikeTest {
    private final TestWorld world = new TestWorld();
    /**
     * Initialised after world because fields initialise in declaration order and this one spawns
     * into world.
     */
    private final TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);

    @BeforeEach
    void setUp() {
        world.caster.getAttribute(Attributes.ARMOR).setBaseValue(20);
        world.caster.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(8);
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        mob.setHealth(100);
    }

    @Test
    void shieldStrikeDealsArmorPlusToughnessWithAnAnvilAndACriticalHitAnimation() {
        var watcher = world.player("Watcher", 5, 0, 5);
        world.resolveOn(world.caster, mob, EffectShieldStrike.INSTANCE, AugmentAmplify.INSTANCE, AugmentAmplify.INSTANCE);
        // 28 × 0.4 × 1.4 = 15.68, with two Amplify giving 1.4.
        assertEquals(100 - 15.68, mob.getHealth(), 1e-3);
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ANVIL_LAND && s.z() == 3));
        for (ServerPlayer p : new ServerPlayer[]{world.caster, watcher}) {
            // Action 4 is the critical hit animation; both the caster and the nearby watcher
            // receive it for the mob.
            assertTrue(p.connection.sent.stream().anyMatch(packet -> packet instanceof ClientboundAnimatePacket a
                    && a.getAction() == 4 && a.getId() == mob.getId()));
        }
    }

    @Test
    void dampenAndSpellPowerScaleTheHitAndTheCasterAndItsSummonAreSpared() {
        world.caster.getAttribute(PerkAttributes.SPELL_DAMAGE_BONUS).setBaseValue(2);
        world.resolveOn(world.caster, mob, EffectShieldStrike.INSTANCE, AugmentDampen.INSTANCE);
        // 28 × 0.4 × 0.8 × 1.2 = 10.752: one Dampen gives 0.8 and the bonus of 2 gives 1.2.
        assertEquals(100 - 28 * 0.4 * 0.8 * 1.2, mob.getHealth(), 1e-3);

        var own = world.spawn(new TestWorld.Summon(world.level, world.caster.getUUID()), 1, 0, 2);
        world.resolveOn(world.caster, own, EffectShieldStrike.INSTANCE);
        world.resolveOn(world.caster, world.caster, EffectShieldStrike.INSTANCE);
        assertEquals(20, own.getHealth());
        assertEquals(20, world.caster.getHealth());
    }
}
