// Stand-in for Ars Nouveau's PerkRegistry: keeps the registered perks by id.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.perk.Perk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PerkRegistry {
    private static final Map<ResourceLocation, Perk> PERK_MAP = new LinkedHashMap<>();

    private PerkRegistry() {}

    /**
     * Unlike Ars Nouveau's registerPerk, this stub creates no perk item for the perk.
     */
    public static void registerPerk(Perk perk) {
        PERK_MAP.put(perk.getRegistryName(), perk);
    }

    public static Map<ResourceLocation, Perk> getPerkMap() {
        return PERK_MAP;
    }
}
