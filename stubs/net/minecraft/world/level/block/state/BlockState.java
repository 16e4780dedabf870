// Stand-in for Minecraft's BlockState: a block with its hardness (negative: unbreakable),
// solidity, replaceability, fluid and block entity.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;

public record BlockState(String name, float hardness, boolean solid, boolean replaceable, boolean fluid, boolean hasBlockEntity) {
    public static final BlockState AIR = new BlockState("air", 0f, false, true, false, false);

    public boolean isAir() { return this == AIR; }
    public boolean isSolid() { return solid; }
    public boolean canBeReplaced() { return replaceable; }
    public float getDestroySpeed(Level level, BlockPos pos) { return hardness; }
    public FluidState getFluidState() { return new FluidState(!fluid); }
}
