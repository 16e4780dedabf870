/*
 * Checks the mana feedback perk: with it worn in slot two, damage from the caster's spells and
 * blocks broken on its behalf refund mana. Spell damage refunds at once. Block breaks are summed
 * and paid on the next server tick. Each test starts from a fresh TestWorld with the perk equipped
 * and mana at 0.
 */
package cn.lanvovik.ars_nouveau_combat_glyphs_1785477941;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.perk.ManaFeedbackPerk;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectMagicBlast;
import cn.lanvovik.ars_nouveau_combat_glyphs_1785477941.spell.EffectSlash;

import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.util.BlockUtil;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ManaFeedbackTest {
    private final TestWorld world = new TestWorld();
    private ManaCap mana;

    /**
     * Runs before each test: adds the perk and zeroes mana, so every refund shows up as the whole
     * mana total.
     */
    @BeforeEach
    void wearLevelTwoThread() {
        PerkUtil.getPerks(world.caster).add(new PerkInstance(ManaFeedbackPerk.INSTANCE, PerkSlot.TWO));
        mana = CapabilityRegistry.getMana(world.caster);
        mana.setMana(0);
    }

    /**
     * Places the state at (0, 0, 10) and breaks it through BlockUtil as the given UUID, with no
     * tool.
     */
    private void breakBlock(BlockState state, UUID breaker) {
        BlockPos pos = new BlockPos(0, 0, 10);
        world.level.setBlock(pos, state, 3);
        BlockUtil.breakExtraBlock(world.level, pos, ItemStack.EMPTY, breaker, true);
    }

    @Test
    void spellDamageRefundsDamageTimesRateTimesThreadLevelAndNothingWithoutTheThread() {
        // Attack damage 20 makes Slash deal 10 to the 20-health mob, so the refund is 10 × 0.3 × 2
        // = 6.
        world.caster.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(20);
        TestWorld.Hostile mob = world.spawn(new TestWorld.Hostile(world.level), 0, 0, 3);
        world.resolveOn(world.caster, mob, EffectSlash.INSTANCE);
        assertEquals(10, 20 - mob.getHealth(), 1e-4);
        assertEquals(10 * 0.3 * 2, mana.getCurrentMana(), 1e-4);

        // With the perk removed, a hit on a fresh mob adds nothing, leaving the 6 from before.
        PerkUtil.getPerks(world.caster).clear();
        world.resolveOn(world.caster, world.spawn(new TestWorld.Hostile(world.level), 1, 0, 3), EffectSlash.INSTANCE);
        assertEquals(6, mana.getCurrentMana(), 1e-4);
    }

    @Test
    void magicBlastBreakingThreeBlocksRefundsOnceAtTheEndOfThatTick() {
        BlockState dirt = new BlockState("dirt", 1.5f, true, false, false, false);
        for (BlockPos pos : new BlockPos[]{new BlockPos(0, 0, 10), new BlockPos(1, 0, 10), new BlockPos(0, 1, 10)}) {
            world.level.setBlock(pos, dirt, 3);
        }
        // Hits the centre of (0, 0, 10) with Sensitive; the two other dirt blocks are one block
        // away.
        world.resolver(world.caster, EffectMagicBlast.INSTANCE, AugmentSensitive.INSTANCE)
                .onResolveEffect(world.level, new BlockHitResult(new Vec3(0.5, 0.5, 10.5), new BlockPos(0, 0, 10)));
        assertTrue(world.level.getBlockState(new BlockPos(1, 0, 10)).isAir());
        // The blocks are already gone, but mana stays 0 until a tick passes.
        assertEquals(0, mana.getCurrentMana());

        world.tick(1);
        // One payment of ceil(3 × 1.5 × 0.3 × 2) = ceil(2.7) = 3.
        assertEquals(Math.ceil(3 * 1.5 * 0.3 * 2), mana.getCurrentMana());
        world.tick(1);
        // A further tick adds nothing, so the batch is paid only once.
        assertEquals(3, mana.getCurrentMana());
    }

    @Test
    void zeroHardnessBreaksRefundOneAndBreaksForNoOnlinePlayerRefundNothing() {
        // A zero-hardness break still refunds 1.
        breakBlock(new BlockState("short_grass", 0f, false, true, false, false), world.caster.getUUID());
        world.tick(1);
        assertEquals(1, mana.getCurrentMana());

        // A random UUID matches no player on the server, so this break refunds nothing.
        breakBlock(new BlockState("stone", 1.5f, true, false, false, false), UUID.randomUUID());
        world.tick(1);
        assertEquals(1, mana.getCurrentMana());
    }
}
