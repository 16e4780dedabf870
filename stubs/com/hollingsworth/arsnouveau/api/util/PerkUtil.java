// Stand-in for Ars Nouveau's PerkUtil: the perks an entity wears, and the summed slot levels of one perk.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.api.perk.Perk;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class PerkUtil {
    private static final Map<LivingEntity, List<PerkInstance>> WORN = new WeakHashMap<>();

    private PerkUtil() {}

    /** The perk instances the entity wears; the list can be changed to equip or remove threads. */
    public static List<PerkInstance> getPerks(LivingEntity entity) {
        return WORN.computeIfAbsent(entity, e -> new ArrayList<>());
    }

    public static int countForPerk(Perk perk, LivingEntity entity) {
        return getPerks(entity).stream().filter(p -> p.getPerk() == perk).mapToInt(p -> p.getSlot().value()).sum();
    }
}
