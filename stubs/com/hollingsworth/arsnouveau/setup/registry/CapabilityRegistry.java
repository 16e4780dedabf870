// Stand-in for Ars Nouveau's CapabilityRegistry: players have a mana pool, other mobs none.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.common.capability.ManaCap;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class CapabilityRegistry {
    private static final Map<LivingEntity, ManaCap> MANA = new WeakHashMap<>();

    private CapabilityRegistry() {}

    public static ManaCap getMana(LivingEntity entity) {
        return entity instanceof Player ? MANA.computeIfAbsent(entity, e -> new ManaCap()) : null;
    }
}
