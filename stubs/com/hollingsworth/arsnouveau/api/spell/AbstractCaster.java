// Stand-in for Ars Nouveau's AbstractCaster: the spell a caster item has selected.
package com.hollingsworth.arsnouveau.api.spell;

public abstract class AbstractCaster<T extends AbstractCaster<T>> {
    private Spell spell = new Spell();

    public Spell getSpell() {
        return spell;
    }

    public void setSpell(Spell spell) {
        this.spell = spell;
    }
}
