/*
 * Builds an auction's lots. roll gathers implemented species with no implemented further
 * evolution, shuffles them, keeps up to POOL_SIZE, marks a proportional share shiny and attaches
 * three hint texts to each. autoHints builds the hints from type, generation label, size and
 * abilities. Non-blank lines from a JSON file in the config directory replace them line by line.
 * loadCustomHints runs on every roll, first writing an example file if none exists, so file edits
 * apply to the next roll.
 */
package com.valneria.cobblebids;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

/**
 * Builds the 100 lots for one auction from Cobblemon's species registry. Every lot is a
 * FINAL-evolution form (couldn't be evolved up). 20 of the 100 are shiny. Hints are auto-generated
 * for every species from type / gen / size / ability, with an OPTIONAL per-species override from
 * {@code config/cobblebids_hints.json}.
 */
public final class BidsPool {

    /**
     * Upper bound on lots per roll, and also the denominator of the shiny ratio.
     */
    public static final int POOL_SIZE = 100;
    /**
     * Shiny count for a full pool; smaller pools scale it down with integer division.
     */
    public static final int SHINY_COUNT = 20;

    private BidsPool() {}

    /** One auction lot: which species, whether it's shiny, and its 3 hints. */
    public record Lot(Species species, boolean shiny, List<class_2561> hints) {}

    /** Roll up to 100 evolution-final Pokémon (0..100 if the registry doesn't have that many), 20% shiny, all hinted. */
    public static List<Lot> roll(Random random) {
        Map<String, List<String>> custom = loadCustomHints();

        List<Species> finals = finalForms();
        // Shuffling before taking the prefix makes the chosen species random; picked is a subList
        // view over this shuffled list.
        Collections.shuffle(finals, random);
        List<Species> picked = finals.subList(0, Math.min(POOL_SIZE, finals.size()));
        // Integer arithmetic: 100 picks give 20 shinies, 60 give 12, and 4 give 0 because 80 / 100
        // truncates.
        int shinies = picked.size() * SHINY_COUNT / POOL_SIZE; // 20% at full scale (can't mark more shiny than exist)

        List<Lot> lots = new ArrayList<>();
        for (int i = 0; i < picked.size(); i++) {
            Species species = picked.get(i);
            // The first shinies entries in shuffled order become shiny. Custom hints are looked up
            // by method_12832 of the species identifier against the lower-cased file keys.
            lots.add(new Lot(species, i < shinies, hints(species, custom.get(species.getResourceIdentifier().method_12832()))));
        }
        Collections.shuffle(lots, random); // so the shiny lots aren't at a fixed place
        return lots;
    }

    // ── evolution-final pool ───────────────────────────────────────────────────

    /** Implemented species whose evolution chain can't evolve any further. */
    static List<Species> finalForms() {
        List<Species> out = new ArrayList<>();
        // Only implemented species are considered, so unimplemented ones never enter the pool.
        for (Species species : PokemonSpecies.getImplemented()) {
            if (!evolvesFurther(species)) {
                out.add(species);
            }
        }
        return out;
    }

    private static boolean evolvesFurther(Species species) {
        for (Evolution evolution : species.getEvolutions()) {
            // Resolve the declared target by identifier or species name; only an implemented,
            // different species counts as a further evolution.
            String name = evolution.getResult().getSpecies();
            // An evolution whose result names no species can't be resolved, so it is skipped
            // rather than counted.
            if (name == null) continue;
            // A name with a colon is treated as a full identifier; any other name is looked up
            // lower-cased, so "Raichu" and "raichu" resolve alike.
            Species target = name.contains(":")
                    ? PokemonSpecies.getByIdentifier(class_2960.method_60654(name))
                    : PokemonSpecies.getByName(name.toLowerCase(Locale.ROOT));
            // A result that points back to the same species, or to an unimplemented one, does not
            // stop the species from counting as final.
            if (target != null && target != species && target.getImplemented()) {
                return true;
            }
        }
        return false;
    }

    // ── hints ──────────────────────────────────────────────────────────────────

    private static final Set<String> LEGENDARY_LABELS = Set.of("legendary", "mythical", "ultra_beast", "paradox");

    /** 3 hint lines: custom override where given, auto-generated otherwise. */
    private static List<class_2561> hints(Species species, List<String> custom) {
        List<class_2561> auto = autoHints(species);
        List<class_2561> out = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            // Overrides past the third are ignored and missing ones fall back, so a two-entry list
            // replaces only lines one and two.
            String override = (custom != null && i < custom.size()) ? custom.get(i) : null;
            // A blank override, including the empty string from a JSON null, keeps the generated
            // line; non-blank text is shown literally, not as a translation key.
            out.add(override == null || override.isBlank() ? auto.get(i) : class_2561.method_43470(override));
        }
        return out;
    }

    private static List<class_2561> autoHints(Species species) {
        // Type
        class_5250 types = species.getPrimaryType().getDisplayName().method_27661();
        // Dual-typed species get both type names joined by " / ", and single-typed ones get only
        // the primary.
        if (species.getSecondaryType() != null) {
            types.method_27693(" / ").method_10852(species.getSecondaryType().getDisplayName());
        }

        // Generation + legendary-ness, from the species labels (gen1, legendary, …)
        String gen = "?";
        boolean legendary = false;
        for (String label : species.getLabels()) {
            // The digits after "gen" become the generation, so a gen4 label yields "4"; with
            // several gen labels the last one wins, and with none the value stays "?".
            if (label.matches("gen\\d+")) gen = label.substring(3);
            if (LEGENDARY_LABELS.contains(label)) legendary = true;
        }

        // Height and weight are divided by 10 and printed with one decimal in the root locale, so
        // a stored 17 becomes "1.7" whatever the server language.
        String height = String.format(Locale.ROOT, "%.1f", species.getHeight() / 10f);
        String weight = String.format(Locale.ROOT, "%.1f", species.getWeight() / 10f);
        class_2561 body = class_2561.method_43469(legendary ? "cobblebids.hint.body_legendary" : "cobblebids.hint.body", gen, height, weight);

        // Up to 3 distinct ability names — the registry can list the same ability in several slots.
        Set<String> abilityKeys = new LinkedHashSet<>();
        for (PotentialAbility ability : species.getAbilities()) {
            // The set keeps first-seen order and drops repeats, and the loop stops once three
            // distinct names are collected.
            abilityKeys.add(ability.getTemplate().getDisplayName());
            if (abilityKeys.size() == 3) break;
        }
        class_5250 abilities = class_2561.method_43473();
        for (String key : abilityKeys) {
            // A separator is added only once method_10855 is non-empty, so it falls between names
            // and never leads.
            if (!abilities.method_10855().isEmpty()) abilities.method_27693(" / ");
            abilities.method_10852(class_2561.method_43471(key));
        }

        // hints() indexes this list 0..2 as type, body and ability, matching the positions of the
        // override entries.
        return List.of(
                class_2561.method_43469("cobblebids.hint.type", types),
                body,
                class_2561.method_43469("cobblebids.hint.ability", abilities));
    }

    // ── optional custom hints: config/cobblebids_hints.json ────────────────────

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private static Path hintsFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("cobblebids_hints.json");
    }

    /** species id → up to 3 hint overrides (null/blank entries keep the generated hint). */
    private static Map<String, List<String>> loadCustomHints() {
        Path file = hintsFile();
        // The example is written before reading, so on first run its entries load as real
        // overrides.
        if (!Files.exists(file)) {
            writeExample(file);
        }
        Map<String, List<String>> out = new HashMap<>();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            // An empty file parses to null and gives no overrides.
            if (root == null) return out;
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (entry.getKey().startsWith("_") || !entry.getValue().isJsonArray()) continue; // comment / malformed
                List<String> lines = new ArrayList<>();
                // JSON nulls become empty strings, which hints() treats as keep-generated. An
                // element that can't be read as a string throws and ends the read, leaving only
                // the entries already put.
                entry.getValue().getAsJsonArray().forEach(e -> lines.add(e.isJsonNull() ? "" : e.getAsString()));
                // Keys are lower-cased so that file entries such as "Raichu" still match.
                out.put(entry.getKey().toLowerCase(Locale.ROOT), lines);
            }
        } catch (Exception e) {
            // Any parse or I/O failure is logged and the map built so far is returned, so a bad
            // file falls back to generated hints instead of failing the roll.
            CobbleBids.LOGGER.error("Couldn't read {}", file, e);
        }
        return out;
    }

    private static void writeExample(Path file) {
        // Insertion order keeps the comment key first in the written JSON.
        Map<String, Object> example = new LinkedHashMap<>();
        example.put("_comment", "Species id -> [hint 1, hint 2, hint 3]. Use \"\" to keep the generated hint for that line.");
        example.put("raichu", List.of("เป็นหนู", "ใช้ไฟฟ้า", "วิวัฒนาการมาจากหนูไฟฟ้าตัวดัง"));
        example.put("charizard", List.of("มีปีก", "หางมีไฟลุกอยู่ตลอด", "ร่างสุดท้ายของโปเกมอนเริ่มต้นธาตุไฟจากคันโต"));
        // The empty middle entry shows how to keep the generated second line.
        example.put("gyarados", List.of("ตัวยาวเหมือนงู", "", "วิวัฒนาการมาจากปลาที่อ่อนแอที่สุด"));
        try {
            // Parent directories are created first so the write works even if the config directory
            // is absent. If it fails anyway, the error is logged, and the read that follows fails
            // and is logged too.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(example, writer);
            }
        } catch (IOException e) {
            CobbleBids.LOGGER.error("Couldn't write {}", file, e);
        }
    }
}
