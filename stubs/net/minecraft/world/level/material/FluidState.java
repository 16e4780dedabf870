// Stand-in for Minecraft's FluidState: whether a cell holds a fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
