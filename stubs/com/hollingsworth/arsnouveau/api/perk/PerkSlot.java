// Stand-in for Ars Nouveau's PerkSlot: a thread slot of level 1 to 3.
package com.hollingsworth.arsnouveau.api.perk;

public record PerkSlot(int value) {
    public static final PerkSlot ONE = new PerkSlot(1);
    public static final PerkSlot TWO = new PerkSlot(2);
    public static final PerkSlot THREE = new PerkSlot(3);
}
