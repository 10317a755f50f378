/*
 * Stand-in for a Cobblemon custom property: something that can be applied to a pokemon.
 */
package com.cobblemon.mod.common.api.properties;

import com.cobblemon.mod.common.pokemon.Pokemon;

public interface CustomPokemonProperty {
    void apply(Pokemon pokemon);
}
