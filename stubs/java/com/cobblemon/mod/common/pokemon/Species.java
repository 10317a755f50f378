/*
 * Stand-in for Cobblemon's Species: one entry of species.json, read by gson into these fields.
 */
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.types.ElementalType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class Species {
    private String name;
    private List<String> types = List.of();
    private List<String> labels = List.of();
    private float height;
    private float weight;
    private List<String> abilities = List.of();
    private List<String> evolutions = List.of();
    private boolean implemented;

    /** Display-cased, e.g. "Charizard". */
    public String getName() {
        return this.name;
    }

    /**
     * Gives the plain name as literal text, where Cobblemon gives a translatable species name.
     */
    public class_2561 getTranslatedName() {
        return class_2561.method_43470(this.name);
    }

    /** cobblemon:NAME, the name lower-cased with everything but letters and digits dropped. */
    public class_2960 getResourceIdentifier() {
        // Derived here from the name. Cobblemon instead assigns the identifier from the species'
        // data file when it loads the registry.
        return class_2960.method_60655("cobblemon", this.name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""));
    }

    public Set<Evolution> getEvolutions() {
        Set<Evolution> out = new LinkedHashSet<>();
        for (String result : this.evolutions) out.add(new Evolution(new PokemonProperties(result)));
        return out;
    }

    public boolean getImplemented() {
        return this.implemented;
    }

    public ElementalType getPrimaryType() {
        return new ElementalType(this.types.get(0));
    }

    /** Null when single-typed. */
    public ElementalType getSecondaryType() {
        return this.types.size() > 1 ? new ElementalType(this.types.get(1)) : null;
    }

    public Set<String> getLabels() {
        return new LinkedHashSet<>(this.labels);
    }

    /** In decimetres. */
    public float getHeight() {
        return this.height;
    }

    /** In hectograms. */
    public float getWeight() {
        return this.weight;
    }

    /** Every listed slot, repeats included. */
    public List<PotentialAbility> getAbilities() {
        List<PotentialAbility> out = new ArrayList<>();
        for (String id : this.abilities) out.add(new PotentialAbility(new AbilityTemplate(id)));
        return out;
    }

    public Pokemon create(int level) {
        return new Pokemon(this, level);
    }
}
