/*
 * The in-world jobs (S10-S16) run through the host's console: the bid terminal, the markers, the stage and its
 * boards, the marker preview and the saved points, and the rules they rest on.
 */
package com.valneria.cobblebids;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the in-world pieces through Console: players hold marker or terminal items, use or punch
 * block positions, and the entities line lists what stands in the world. Marker points set by ops
 * feed the stage, whose showcase and boards follow each game phase. Points are found within three
 * blocks, persist through a restart, and stray tagged entities are removed. has() and not() check
 * parts of the printed output one by one.
 */
class WorldJobsTest {
    @TempDir
    Path dir;

    private static void has(String out, String... parts) {
        for (String p : parts) assertTrue(out.contains(p), p + " missing in:\n" + out);
    }

    private static void not(String out, String... parts) {
        for (String p : parts) assertFalse(out.contains(p), p + " found in:\n" + out);
    }

    @Test
    void terminalIsPlacedAndOpensTheMenuForSeatsOnly() {
        try (Console c = new Console(this.dir)) {
            c.run("join Tia op", "join Tom", "Tia hold cobblebids:bid_terminal");
            // Using the top face at y 64 places the block at y 65, facing north.
            has(c.run("Tia use 2 64 2 up"), "Placed cobblebids:bid_terminal[facing=north] at 2, 65, 2");
            c.run("Tia /cobblebids start 5000 100 300 600 Tia");
            // Only the seated Tia gets the menu; Tom gets the seat refusal.
            has(c.run("Tia use 2 65 2 north", "Tom use 2 65 2 north"), "[client <- server] cobblebids:open_screen",
                "[Tom] action bar: You are not in this auction.");
            assertNotNull(class_310.method_1551().field_1755);
        }
    }

    @Test
    void showcaseMarkerSetsReplacesAndRemovesForOpsOnly() {
        try (Console c = new Console(this.dir)) {
            c.run("join Ann op", "join Ned", "Ann hold cobblebids:showcase_marker", "Ned hold cobblebids:showcase_marker");
            // A non-op's use is refused and places nothing.
            String out = c.run("Ned use 3 64 0 up", "entities");
            has(out, "[Ned] chat: Only operators can use this.");
            not(out, "cobblebids_showcase");
            // A second showcase replaces the first, so only the point at 6, 65, 6 remains, centred
            // on its block.
            out = c.run("Ann use 3 64 0 up", "Ann use 6 64 6 up", "entities");
            has(out, "[Ann] chat: Showcase set at 3, 65, 0.", "[Ann] chat: Showcase set at 6, 65, 6.",
                "interaction [cobblebids_showcase] at (6.50, 65.00, 6.50)");
            not(out, "(3.50,");
            // A non-op's punch is ignored without a message; an op's punch far from any point
            // finds none.
            out = c.run("Ned punch 6 64 6 up", "Ann punch 20 64 20 up", "entities");
            has(out, "[Ann] chat: No point near here.", "(6.50, 65.00, 6.50)");
            not(out, "[Ned]");
            out = c.run("Ann punch 6 64 6 up", "entities");
            has(out, "[Ann] chat: Showcase removed.");
            not(out, "cobblebids_showcase");
        }
    }

    @Test
    void scoreboardMarkerAddsBoardsAndPunchRemovesOne() {
        try (Console c = new Console(this.dir)) {
            c.run("join Bea op", "Bea hold cobblebids:scoreboard_marker", "Bea use 0 64 5 up", "Bea use 10 64 5 up");
            // Three boards are added; a punch removes the one at 10, leaving 0 and 20.
            String out = c.run("Bea use 20 64 5 up", "Bea punch 10 64 5 up", "Bea punch 30 64 30 up", "entities");
            has(out, "Scoreboard added at 20, 65, 5 (3 total).", "Scoreboard at 10, 65, 5 removed.",
                "No point near here.", "[cobblebids_board] at (0.50, 65.00, 5.50)", "[cobblebids_board] at (20.50, 65.00, 5.50)");
            not(out, "(10.50,");
        }
    }

    @Test
    void punchRemovesTheNearestBoardWithinThreeBlocks() {
        try (Console c = new Console(this.dir)) {
            c.run("join Max op", "Max hold cobblebids:scoreboard_marker", "Max use 0 64 5 up", "Max use 3 64 5 up");
            // Boards at x 0 and 3, z 5: from 1, 8 they lie √10 and √13 away, beyond three; from 2,
            // 5 the nearer one at 3 goes; from 0, 8 the one at 0 lies exactly 3 away and still
            // counts.
            has(c.run("Max punch 1 64 8 up"), "No point near here.");
            has(c.run("Max punch 2 64 5 up"), "Scoreboard at 3, 65, 5 removed.");
            has(c.run("Max punch 0 64 8 up"), "Scoreboard at 0, 65, 5 removed.");
        }
    }

    @Test
    void stageFollowsTheGameOnTheShowcaseAndEveryBoard() {
        try (Console c = new Console(this.dir)) {
            // The local client's player leaves, so no HUD is drawn through the ~6,000 ticks.
            c.run("join Viv", "join Sid op", "join Sam", "leave Viv", "Sid hold cobblebids:showcase_marker",
                "Sid use 3 64 0 up");
            // With no game, the item display floats 0.85 above the point with the idle text.
            has(c.run("entities"), "item_display [cobblebids_showcase] at (3.50, 65.85, 0.50)",
                "text=CobbleBids | No auction running", "interaction [cobblebids_showcase] at (3.50, 65.00, 0.50)");
            c.run("Sid hold cobblebids:scoreboard_marker", "Sid use 0 64 5 up", "Sid use -3 64 5 up",
                "Sid hold cobblebids:bid_terminal", "Sid /cobblebids start 5000 100 300 600 @a");
            // Opening price 100, 15 seconds left and no hint unlocked yet.
            has(c.run("entities"), "Round 1/12 | Opening price: 100 ฿ | Ends in 0:15 | Hints: 0/3");
            c.run("Sam /cobblebids bid 350");
            // 350 reaches the 100 and 300 levels, so two hints.
            has(c.run("entities"), "Current bid: 350 ฿ | Bidder: Sam | Ends in 0:15 | Hints: 2/3");
            String out = c.run("tick 300", "entities");
            has(out, "text=SOLD! | Sam won for 350 ฿ | Choosing a recipient... 0:", "interpolation=0+10 item=");
            // Both boards list the same standings: Sam has 5,000 - 350 = 4,650 left.
            assertTrue(out.lines().filter(l -> l.contains("[cobblebids_board]") && l.contains("Choosing | Sid  5,000 ฿")
                && l.contains("Sam  4,650 ฿")).count() == 2, out);
            // Choosing ends unpicked, the lot stays with Sam and the Pokémon replaces the item
            // display; its height must not pass 2.5.
            out = c.run("tick 600", "entities");
            has(out, "cobblemon:pokemon [cobblebids_showcase] at (3.50, 65.00, 0.50)", "no-ai", "(uncatchable)",
                "unbattleable", "Goes to Sam | Bought by Sam for 350 ฿");
            not(out, "item_display");
            Matcher height = Pattern.compile("height=([0-9.]+)").matcher(out);
            assertTrue(height.find() && Double.parseDouble(height.group(1)) <= 2.5, out);
            // 160 ticks end the reveal and round 2 brings the item display back.
            out = c.run("tick 160", "entities");
            has(out, "item_display [cobblebids_showcase]", "Round 2/12 | Opening price");
            not(out, "cobblemon:pokemon");
            has(c.run("tick 5100", "entities"), "text=GAME OVER | ", "Round 12/12 · Finished");
            // Stopping keeps the idle item display and clears the game text.
            out = c.run("Sid /cobblebids stop", "entities");
            has(out, "item_display [cobblebids_showcase]");
            not(out, "cobblemon:pokemon", "Round ");
        }
    }

    @Test
    void stageSweepsStraysAndCapsTallPokemon() {
        try (Console c = new Console(this.dir)) {
            c.run("join Rae op", "Rae hold cobblebids:showcase_marker", "Rae use 3 64 0 up");
            MinecraftServer server = class_310.method_1551().server;
            class_3218 world = server.method_30002();
            // An interaction carrying the showcase tag but away from the point must be swept
            // within 20 ticks.
            class_8113.class_8123 stray = new class_8113.class_8123(class_1299.field_42457, world);
            stray.method_5814(4.5, 65, 1.5);
            stray.method_5780(BidsWorld.TAG_SHOWCASE);
            world.method_8649(stray);
            c.run("tick 20");
            assertNull(world.method_14190(stray.method_5667()));
            // A reveal sent straight to the stage with a tall species: its height is capped at
            // 2.50; the idle state is sent right after so the stage stays idle.
            BidsWorld.update(server, new BidsNetwork.StatePayload(BidsGame.Phase.REVEAL.ordinal(), 1, 6, 0, "", 100,
                300, 600, 160, List.of(), List.of(), null, new BidsNetwork.Reveal(
                class_2960.method_60655("cobblemon", "wailord"), false, 90, "Rae", "", 0)));
            String out = c.run("entities");
            BidsWorld.update(server, BidsNetwork.StatePayload.none());
            has(out, "Wailord Lv.90 (uncatchable)] height=2.50", "[cobblebids_showcase] at (3.50, 67.95, 0.50)");
        }
    }

    @Test
    void showcaseEntityOpensTheMenuAndStageEntitiesShrugOffAttacks() {
        try (Console c = new Console(this.dir)) {
            c.run("join Cal op", "Cal hold cobblebids:showcase_marker", "Cal use 3 64 0 up",
                "Cal hold cobblebids:scoreboard_marker", "Cal use 0 64 5 up", "Cal /cobblebids start 5000 100 300 600 Cal");
            // Using the showcase opens the menu; attacks on showcase and board entities are
            // handled and do nothing more.
            has(c.run("Cal useentity cobblebids_showcase", "Cal attack cobblebids_showcase", "Cal attack cobblebids_board"),
                "Cal useentity minecraft:interaction: handled (field_5812)", "cobblebids:open_screen",
                "Cal attack minecraft:interaction: handled (field_5814)",
                "Cal attack minecraft:text_display: handled (field_5814)");
        }
    }

    @Test
    void markerHoldersSeeParticlesAtEveryPoint() {
        try (Console c = new Console(this.dir)) {
            c.run("join Pia op", "join Quinn", "Pia hold cobblebids:scoreboard_marker", "Pia use 0 64 5 up",
                "Pia hold cobblebids:showcase_marker", "Pia use 3 64 0 up", "Quinn hold cobblebids:bid_terminal");
            String out = c.run("tick 10");
            // Holding either marker shows every point: end_rod at the showcase, composter at
            // boards; a terminal holder sees none.
            has(out, "[Pia] particles: minecraft:end_rod x4 at (3.5, 65.5, 0.5)",
                "[Pia] particles: minecraft:composter x4 at (0.5, 65.5, 5.5)");
            not(out, "[Quinn] particles");
        }
    }

    @Test
    void pointsComeBackAfterARestart() {
        try (Console c = new Console(this.dir)) {
            c.run("join Dee op", "Dee hold cobblebids:showcase_marker", "Dee use 3 64 0 up",
                "Dee hold cobblebids:scoreboard_marker", "Dee use 0 64 5 up");
            // The restarted server rebuilds both points from what it saved, the board facing yaw
            // -180.
            c.restart();
            has(c.run("tick 20", "entities"), "interaction [cobblebids_showcase] at (3.50, 65.00, 0.50)",
                "text_display [cobblebids_board] at (0.50, 65.00, 5.50) yaw=-180.0");
        }
    }
}
