// Stand-in for Minecraft's Blocks: only air, which the mod sets to empty a cell.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final Block AIR = new Block(BlockState.AIR);
}
