/*
 * Stand-in for a Cobblemon Pokémon store (party or PC): an ordered list with a capacity.
 */
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;

public final class PokemonStore {
    private final int capacity;
    private final List<Pokemon> pokemon = new ArrayList<>();

    public PokemonStore(int capacity) {
        this.capacity = capacity;
    }

    /** Stores the pokemon, or returns false when the store is full. */
    public boolean add(Pokemon pokemon) {
        if (this.pokemon.size() >= this.capacity) return false;
        return this.pokemon.add(pokemon);
    }
}
