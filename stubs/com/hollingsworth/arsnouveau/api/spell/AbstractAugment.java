// Stand-in for Ars Nouveau's AbstractAugment: a glyph that modifies the one before it.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractAugment extends AbstractSpellPart {
    protected AbstractAugment(String path, String name) {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", path), name);
    }

    /** Augments cost nothing in the stand-in. */
    @Override
    protected int getDefaultManaCost() { return 0; }

    @Override
    protected Set<AbstractAugment> getCompatibleAugments() { return Set.of(); }
}
