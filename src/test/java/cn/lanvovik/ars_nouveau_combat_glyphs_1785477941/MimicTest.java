/*
 * Checks the mimic effect, which grants the caster a fraction of a target's max health, attack
 * damage and armor, once per creature type. The effect is switched on by writing the mod's
 * mimic.toml and reloading the mod. Each test therefore builds its own world after choosing a
 * config, and restoreDefaults writes an empty file back. Granted bonuses and the set of mimicked
 * type ids are kept in a data attachment on the player and must come back after respawn and
 * reconnect.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.attachment.ModAttachments;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectMimic;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.MethodGlance;

import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;

import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MimicTest {
    /**
     * Path relative to the config folder; TestWorld.reloadWith writes it there.
     */
    private static final String FILE = ArsNouveauCombatGlyphs.MODID + "/mimic.toml";
    /**
     * Assigned in each test only after that test's config is written.
     */
    private TestWorld world;

    private void enable() {
        // Turns mimic on and blacklists the spider type that TestWorld.Neutral uses.
        TestWorld.reloadWith(FILE, "enabled = true\nmimicBlacklist = [\"minecraft:spider\"]\n");
        world = new TestWorld();
    }

    @AfterEach
    void restoreDefaults() {
        // An empty file leaves mimic disabled, as the first test relies on.
        TestWorld.reloadWith(FILE, "");
    }

    /**
     * Sets attributes and health before spawning at (0, 0, 3), in front of the caster.
     */
    private <T extends LivingEntity> T mob(T mob, double health, double attack, double armor) {
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        mob.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(attack);
        mob.getAttribute(Attributes.ARMOR).setBaseValue(armor);
        mob.setHealth((float) health);
        return world.spawn(mob, 0, 0, 3);
    }

    /**
     * Adds the expected bonuses to the player's base values of 20 max health, 2 attack and 0
     * armor.
     */
    private void assertBonuses(LivingEntity player, double health, double attack, double armor) {
        assertEquals(20 + health, player.getMaxHealth(), 1e-5);
        assertEquals(2 + attack, player.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
        assertEquals(armor, player.getAttribute(Attributes.ARMOR).getValue(), 1e-9);
    }

    @Test
    void mimicIsRefusedWhileDisabledAndGrantsATenthOfTheTargetOnceEnabledInItsFile() {
        TestWorld.reloadWith(FILE, "");
        world = new TestWorld();
        mob(new TestWorld.Hostile(world.level), 30, 5, 4);
        // Cast through the glance form; while disabled, onCast returns false and no attribute
        // changes.
        assertFalse(world.resolver(world.caster, MethodGlance.INSTANCE, EffectMimic.INSTANCE).onCast(ItemStack.EMPTY, world.level));
        assertBonuses(world.caster, 0, 0, 0);

        enable();
        mob(new TestWorld.Hostile(world.level), 30, 5, 4);
        assertTrue(world.resolver(world.caster, MethodGlance.INSTANCE, EffectMimic.INSTANCE).onCast(ItemStack.EMPTY, world.level));
        // 30, 5 and 4 each give a tenth: 3, 0.5 and 0.4.
        assertBonuses(world.caster, 3, 0.5, 0.4);
        // A successful mimic sends eight electric spark particles.
        assertEquals(8, world.level.particles.stream().filter(p -> p.options() == ParticleTypes.ELECTRIC_SPARK).count());
        assertTrue(world.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.EXPERIENCE_ORB_PICKUP));
    }

    @Test
    void bonusesOfTwoTypesAddUpFlooredToATenthWithTheAmplifyDampenRatioAndItsFloor() {
        // The 0.14 ratio below is 0.1 plus 0.02 for each of two Amplify, the same step each Dampen
        // subtracts.
        enable();
        // ratio 0.14: 21 → 2.9, 7 → 0.9, 5 → 0.7
        world.resolveOn(world.caster, mob(new TestWorld.Hostile(world.level), 21, 7, 5),
                EffectMimic.INSTANCE, AugmentAmplify.INSTANCE, AugmentAmplify.INSTANCE);
        // ratio max(0.01, 0.1 - 5 × 0.02): 250 → 2.5, 35 → 0.3
        world.resolveOn(world.caster, mob(new TestWorld.Passive(world.level), 250, 35, 0), EffectMimic.INSTANCE,
                AugmentDampen.INSTANCE, AugmentDampen.INSTANCE, AugmentDampen.INSTANCE, AugmentDampen.INSTANCE, AugmentDampen.INSTANCE);
        // The two casts add up: 2.9 + 2.5 health, 0.9 + 0.3 attack and 0.7 + 0 armor.
        assertBonuses(world.caster, 5.4, 1.2, 0.7);
        ModAttachments.MimicData data = world.caster.getData(ModAttachments.MIMIC_DATA.get());
        assertEquals(5.4, data.bonusHealth(), 1e-9);
        // The set holds type ids, one zombie and one cow, not individual entities.
        assertEquals(Set.of("minecraft:zombie", "minecraft:cow"), data.mimicked());
    }

    @Test
    void aTypeAlreadyMimickedOrBlacklistedIsRefusedWithItsMessageAndChangesNothing() {
        enable();
        world.resolveOn(world.caster, mob(new TestWorld.Hostile(world.level), 30, 5, 4), EffectMimic.INSTANCE);
        // A second zombie with far larger stats; being the same type, it must add nothing.
        LivingEntity secondZombie = mob(new TestWorld.Hostile(world.level), 100, 50, 20);
        world.resolveOn(world.caster, secondZombie, EffectMimic.INSTANCE);
        world.resolveOn(world.caster, mob(new TestWorld.Neutral(world.level), 100, 50, 20), EffectMimic.INSTANCE);

        // Messages arrive in cast order: the repeated type first, then the blacklisted spider.
        assertEquals("You have already mimicked " + secondZombie.getType().getDescription().getString() + ".",
                world.caster.messages.get(0).getString());
        assertEquals("This creature cannot be mimicked.", world.caster.messages.get(1).getString());
        // Only the first zombie's bonuses remain.
        assertBonuses(world.caster, 3, 0.5, 0.4);
        assertEquals(Set.of("minecraft:zombie"), world.caster.getData(ModAttachments.MIMIC_DATA.get()).mimicked());
    }

    @Test
    void bonusesComeBackAfterRespawnAndAfterLoggingOutAndIn() {
        enable();
        world.resolveOn(world.caster, mob(new TestWorld.Hostile(world.level), 30, 5, 4), EffectMimic.INSTANCE);

        // Respawn yields a new player object, which must get the bonuses back.
        ServerPlayer respawned = world.server.getPlayerList().respawn(world.caster);
        assertBonuses(respawned, 3, 0.5, 0.4);

        world.server.getPlayerList().remove(respawned);
        // A new player with the same UUID stands for a player logging back in; bonuses and the
        // mimicked set must return with it.
        ServerPlayer back = new ServerPlayer(world.level, "Caster");
        back.setUUID(respawned.getUUID());
        world.server.getPlayerList().placeNewPlayer(back);
        assertBonuses(back, 3, 0.5, 0.4);
        assertEquals(Set.of("minecraft:zombie"), back.getData(ModAttachments.MIMIC_DATA.get()).mimicked());
    }
}
