// Stand-in for Ars Nouveau's Perk: a thread perk with its id and book texts.
package com.hollingsworth.arsnouveau.api.perk;

import net.minecraft.resources.ResourceLocation;

public abstract class Perk {
    private final ResourceLocation key;

    protected Perk(ResourceLocation key) {
        this.key = key;
    }

    public ResourceLocation getRegistryName() {
        return key;
    }

    public abstract String getLangName();

    public abstract String getLangDescription();
}
