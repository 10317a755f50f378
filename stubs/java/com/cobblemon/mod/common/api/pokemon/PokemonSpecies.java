/*
 * Stand-in for Cobblemon's species registry, read once, lazily, from cobblemon/species.json
 * on the classpath.
 */
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2960;

public final class PokemonSpecies {
    private static Map<class_2960, Species> byId;

    private PokemonSpecies() {
    }

    /**
     * Species come from one JSON file on the classpath, read on the first call. Cobblemon instead
     * fills its species registry from data packs when resources reload.
     */
    private static synchronized Map<class_2960, Species> species() {
        if (byId == null) {
            var in = PokemonSpecies.class.getResourceAsStream("/cobblemon/species.json");
            if (in == null) throw new IllegalStateException("cobblemon/species.json is not on the classpath");
            Map<class_2960, Species> map = new LinkedHashMap<>();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                for (Species s : new Gson().fromJson(reader, Species[].class)) map.put(s.getResourceIdentifier(), s);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            byId = map;
        }
        return byId;
    }

    /** Implemented species in data order. */
    public static List<Species> getImplemented() {
        return species().values().stream().filter(Species::getImplemented).toList();
    }

    public static Species getByIdentifier(class_2960 id) {
        return species().get(id);
    }

    /** By lower-case name (the identifier's path in the cobblemon namespace). */
    public static Species getByName(String name) {
        return getByIdentifier(class_2960.method_60655("cobblemon", name));
    }
}
