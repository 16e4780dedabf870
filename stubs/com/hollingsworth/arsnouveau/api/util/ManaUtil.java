// Stand-in for Ars Nouveau's ManaUtil: a player's maximum mana.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;

public final class ManaUtil {
    private ManaUtil() {}

    public static int getMaxMana(Player player) {
        return CapabilityRegistry.getMana(player).getMaxMana();
    }
}
