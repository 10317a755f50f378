/*
 * Stand-in for Cobblemon's Pokemon: one individual of a species, with level, shininess,
 * scale and an uncatchable flag.
 */
package com.cobblemon.mod.common.pokemon;

public final class Pokemon {
    private final Species species;
    private final int level;
    private boolean shiny;
    private float scaleModifier = 1f;
    private boolean uncatchable;

    Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
    }

    public Species getSpecies() {
        return this.species;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean getShiny() {
        return this.shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public float getScaleModifier() {
        return this.scaleModifier;
    }

    public void setScaleModifier(float scaleModifier) {
        this.scaleModifier = scaleModifier;
    }

    public void setUncatchable(boolean uncatchable) {
        this.uncatchable = uncatchable;
    }

    /** E.g. "shiny Charizard Lv.90", for the host's listings. */
    @Override
    public String toString() {
        return (this.shiny ? "shiny " : "") + this.species.getName() + " Lv." + this.level
                + (this.uncatchable ? " (uncatchable)" : "");
    }
}
