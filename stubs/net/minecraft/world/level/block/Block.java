// Stand-in for Minecraft's Block: its default state and the block-update flags the mod passes to
// setBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;

    private final BlockState defaultState;

    public Block(BlockState defaultState) { this.defaultState = defaultState; }

    public BlockState defaultBlockState() { return defaultState; }
}
