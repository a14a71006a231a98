// Stand-in for Ars Nouveau's ManaCap: an entity's mana, kept within 0..max.
package com.hollingsworth.arsnouveau.common.capability;

public class ManaCap {
    private double currentMana;
    private int maxMana;

    public double getCurrentMana() { return currentMana; }
    public int getMaxMana() { return maxMana; }
    public void setMaxMana(int maxMana) { this.maxMana = maxMana; }
    public double setMana(double mana) { return currentMana = Math.max(0.0D, Math.min(mana, maxMana)); }
    public double addMana(double amount) { return setMana(currentMana + amount); }
    public double removeMana(double amount) { return setMana(currentMana - amount); }
}
