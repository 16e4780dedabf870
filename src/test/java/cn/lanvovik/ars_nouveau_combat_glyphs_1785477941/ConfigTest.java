/*
 * Tests that config text loaded through TestWorld.reloadWith changes behaviour: the refund rate in
 * the common file and per-glyph values in the slash file. Each test writes its TOML before it
 * builds a world, and afterEach reloads both files with empty text.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.perk.ManaFeedbackPerk;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;

import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.util.BlockUtil;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private static final String COMMON = ArsNouveauCombatGlyphs.MODID + "-common.toml";
    /**
     * The per-glyph file sits in a folder named after the mod id. The common file sits beside that
     * folder, with a suffix.
     */
    private static final String SLASH = ArsNouveauCombatGlyphs.MODID + "/slash.toml";

    /**
     * Reloading with empty text brings back the defaults. Without this step, a value changed here
     * would stay in place for every test that runs afterwards.
     */
    @AfterEach
    void restoreDefaults() {
        TestWorld.reloadWith(COMMON, "");
        TestWorld.reloadWith(SLASH, "");
    }

    @Test
    void refundRateFromTheCommonFileScalesBothManaFeedbackRefunds() {
        TestWorld.reloadWith(COMMON, "[general]\nrefund_rate = 0.5\n");
        TestWorld world = new TestWorld();
        PerkUtil.getPerks(world.caster).add(new PerkInstance(ManaFeedbackPerk.INSTANCE, PerkSlot.TWO));
        ManaCap mana = CapabilityRegistry.getMana(world.caster);
        mana.setMana(0);
        // The expected refund from the Slash hit is written as 10 × 0.5 × 2 = 10, where 0.5 is the
        // configured refund rate.
        world.caster.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(20);

        world.resolveOn(world.caster, world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3), EffectSlash.INSTANCE);
        assertEquals(10 * 0.5 * 2, mana.getCurrentMana(), 1e-4);

        // A stone block of hardness 1.5 is broken on the caster's behalf. Its refund only appears
        // after a tick and is rounded up: ceil(1.5 × 0.5 × 2) = 2, so mana goes from 10 to 12.
        world.level.setBlock(new BlockPos(0, 0, 10), new BlockState("stone", 1.5f, true, false, false, false), 3);
        BlockUtil.breakExtraBlock(world.level, new BlockPos(0, 0, 10), ItemStack.EMPTY, world.caster.getUUID(), true);
        world.tick(1);
        assertEquals(10 + Math.ceil(1.5 * 0.5 * 2), mana.getCurrentMana(), 1e-4);
    }

    @Test
    void aGlyphValueInRangeIsReadAndOneOutOfItsRangeKeepsItsDefault() {
        // The value 1.0 is in range and is used. The value 50.0 is out of range, so amplify keeps
        // its default, which the expected 10 × 1.0 × 1.2 = 12 damage shows to be 1.2.
        TestWorld.reloadWith(SLASH, "melee_damage_multiplier = 1.0\namplify_multiplier = 50.0\n");
        TestWorld world = new TestWorld();
        world.caster.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(10);
        TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);
        // Max health is raised to 100 so the 12 damage can be measured without killing the mob.
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        mob.setHealth(100);

        world.resolveOn(world.caster, mob, EffectSlash.INSTANCE, AugmentAmplify.INSTANCE);
        assertEquals(100 - 10 * 1.0 * 1.2, mob.getHealth(), 1e-4);
    }
}
