// Stand-in for Ars Nouveau's PerkInstance: a perk worn in a slot.
package com.hollingsworth.arsnouveau.api.perk;

public record PerkInstance(Perk perk, PerkSlot slot) {
    public Perk getPerk() { return perk; }
    public PerkSlot getSlot() { return slot; }
}
