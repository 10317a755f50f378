/*
 * The lot pool (S9): which species a roll deals, how many are shiny, and the hints file that overrides their hints.
 */
package com.valneria.cobblebids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valneria.cobblebids.client.CobbleBidsClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Checks the lot pool and the hints file straight through BidsPool and the local client's state.
 * The first test starts and stops a one-player game so the example hints file gets written, then
 * overrides it for every final form and finally breaks it. The second rolls with a fixed seed so
 * its counts hold.
 */
class ServerRulesTest {
    @TempDir
    Path dir;

    @Test
    void theHintsFileIsWrittenThenOverridesLineByLineAndABrokenOneIsSkipped() throws Exception {
        Path file = this.dir.resolve("config/cobblebids_hints.json");
        try (Console c = new Console(this.dir)) {
            c.run("join Hin op", "Hin /cobblebids start 5000 100 300 600 @s", "Hin /cobblebids stop");
            JsonObject example = new Gson().fromJson(Files.readString(file), JsonObject.class);
            // The written example holds only a comment key and three species.
            assertEquals(Set.of("_comment", "raichu", "charizard", "gyarados"), example.keySet());

            String custom = BidsPool.finalForms().stream()
                .map(s -> "\"" + s.getResourceIdentifier().method_12832() + "\": [\"One\", \"\", \"Three\"]")
                .collect(Collectors.joining(",", "{", "}"));
            Files.writeString(file, custom);
            // A 600 bid unlocks all three hints; an empty entry keeps the built-in hint.
            c.run("Hin /cobblebids start 5000 100 300 600 @s", "Hin /cobblebids bid 600");
            List<String> hints = CobbleBidsClient.state().hints().stream().map(class_2561::getString).toList();
            assertEquals("One", hints.get(0));
            assertTrue(hints.get(1).startsWith("Gen "), hints.get(1));
            assertEquals("Three", hints.get(2));

            // An unreadable file is reported, and the game still starts.
            Files.writeString(file, "{ broken");
            String out = c.run("Hin /cobblebids stop", "Hin /cobblebids start 5000 100 300 600 @s");
            assertTrue(out.contains("Couldn't read") && out.contains("Auction started: 1 seated."), out);
        }
    }

    @Test
    void aRollDealsEachFinalImplementedFormOnceAFifthOfThemShiny() {
        try (Console c = new Console(this.dir)) {
            // Seed 5 fixes the roll: 40 distinct species, 8 of them shiny (a fifth).
            List<BidsPool.Lot> lots = BidsPool.roll(new Random(5));
            Set<String> names = lots.stream().map(lot -> lot.species().getName()).collect(Collectors.toSet());
            assertEquals(40, lots.size());
            assertEquals(40, names.size());
            assertEquals(8, lots.stream().filter(BidsPool.Lot::shiny).count());
            assertTrue(lots.stream().allMatch(lot -> lot.hints().size() == 3));
            // Final forms only: Onix, Raichu and Sylveon are in; middle stages, Pikachu, Eevee and
            // Steelix are out.
            assertTrue(names.containsAll(Set.of("Onix", "Venusaur", "Raichu", "Sylveon")), names.toString());
            for (String name : List.of("Ivysaur", "Charmeleon", "Pikachu", "Eevee", "Steelix")) {
                assertFalse(names.contains(name), name);
            }
        }
    }
}
