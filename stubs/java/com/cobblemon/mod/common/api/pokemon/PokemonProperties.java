/*
 * Stand-in for Cobblemon's PokemonProperties: here only the species it names.
 */
package com.cobblemon.mod.common.api.pokemon;

public final class PokemonProperties {
    private final String species;

    public PokemonProperties(String species) {
        this.species = species;
    }

    /** A species name or namespaced id, or null. */
    public String getSpecies() {
        return this.species;
    }
}
