// Stand-in for Ars Nouveau's BlockUtil: spells break blocks through a fake player with the caster's UUID.
package com.hollingsworth.arsnouveau.api.util;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class BlockUtil {
    private BlockUtil() {}

    /** The host here has no land claims, so every block may be broken. */
    public static boolean destroyRespectsClaim(LivingEntity caster, Level level, BlockPos pos) {
        return true;
    }

    /** Posts the break event for a fake player of the UUID and, unless it is cancelled, removes the block. */
    public static boolean breakExtraBlock(ServerLevel level, BlockPos pos, ItemStack tool, UUID playerId, boolean dropItems) {
        BlockState state = level.getBlockState(pos);
        FakePlayer player = new FakePlayer(level, playerId);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) return false;
        return level.removeBlock(pos, false);
    }
}
