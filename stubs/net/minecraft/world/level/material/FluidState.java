// Stand-in for Minecraft's FluidState: whether a cell holds a fluid.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;

public record FluidState(boolean isEmpty) {
    /** The block that holds this fluid alone: air for none, else a water source. */
    public BlockState createLegacyBlock() {
        return isEmpty ? BlockState.AIR : new BlockState("water", 100f, false, true, true, false);
    }
}
