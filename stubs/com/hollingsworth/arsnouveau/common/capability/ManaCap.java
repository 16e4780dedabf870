// Stand-in for Ars Nouveau's ManaCap: a mana pool with a maximum.
package com.hollingsworth.arsnouveau.common.capability;

public class ManaCap {
    private int maxMana = 1000;
    private double mana = maxMana;

    public double getCurrentMana() { return mana; }
    public int getMaxMana() { return maxMana; }
    public void setMana(double value) { mana = Math.max(0, Math.min(value, maxMana)); }

    /** Adds up to the maximum; returns the new amount. */
    public double addMana(double amount) {
        setMana(mana + amount);
        return mana;
    }

    public double removeMana(double amount) {
        setMana(mana - amount);
        return mana;
    }
}
