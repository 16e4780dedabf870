// Stand-in for Ars Nouveau's SpellTier.
package com.hollingsworth.arsnouveau.api.spell;

public enum SpellTier {
    ONE, TWO, THREE
}
