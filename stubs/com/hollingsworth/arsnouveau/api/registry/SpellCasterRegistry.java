// Stand-in for Ars Nouveau's SpellCasterRegistry: the caster (selected spell) held by a caster item stack.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.item.ICasterTool;
import com.hollingsworth.arsnouveau.api.spell.AbstractCaster;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;

public final class SpellCasterRegistry {
    private static final Map<ItemStack, AbstractCaster<?>> CASTERS = new WeakHashMap<>();

    private SpellCasterRegistry() {}

    /** Null for a stack that is no caster tool. */
    public static AbstractCaster<?> from(ItemStack stack) {
        if (!(stack.getItem() instanceof ICasterTool)) return null;
        return CASTERS.computeIfAbsent(stack, s -> new StackCaster());
    }

    private static final class StackCaster extends AbstractCaster<StackCaster> {
    }
}
