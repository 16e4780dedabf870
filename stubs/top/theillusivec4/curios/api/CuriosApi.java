// Stand-in for Curios' CuriosApi: players wear curios in a few slots; other entities have none.
package top.theillusivec4.curios.api;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/**
 * Gives each player four lazily made curio slots and other entities none; real Curios takes slot
 * counts and eligible entities from configuration.
 */
public final class CuriosApi {
    private static final int SLOTS = 4;
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> {
            ItemStack[] stacks = new ItemStack[SLOTS];
            Arrays.fill(stacks, ItemStack.EMPTY);
            IItemHandlerModifiable slots = new IItemHandlerModifiable() {
                public int getSlots() { return stacks.length; }
                public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
                public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
            };
            return () -> slots;
        }));
    }
}
