/*
 * Stand-in for a Cobblemon evolution: only its result.
 */
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;

public final class Evolution {
    private final PokemonProperties result;

    public Evolution(PokemonProperties result) {
        this.result = result;
    }

    public PokemonProperties getResult() {
        return this.result;
    }
}
