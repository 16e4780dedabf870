// Stand-in for Curios' ICuriosItemHandler: the curio slots an entity has.
package top.theillusivec4.curios.api.type.capability;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

public interface ICuriosItemHandler {
    IItemHandlerModifiable getEquippedCurios();
}
