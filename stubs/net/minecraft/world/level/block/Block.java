// Stand-in for Minecraft's Block: only the block-update flags the mod passes to setBlock.
package net.minecraft.world.level.block;

public class Block {
    public static final int UPDATE_NEIGHBORS = 1;
    public static final int UPDATE_CLIENTS = 2;
}
