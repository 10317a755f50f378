/*
 * The server-side jobs (S1-S9, S17) run through the host's console, and the rules they rest on.
 */
package com.valneria.cobblebids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valneria.cobblebids.client.CobbleBidsClient;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the server rules through Console commands and ticks and checks the printed lines by
 * substring or pattern. has() checks parts one by one and prints the whole output when one is
 * missing. feedback() rebuilds the exact printed feedback line, and hints() counts the hints the
 * local client holds. The tests trace the game's timing: 300 ticks of bidding that each accepted
 * bid restarts, 600 ticks of choosing, then a reveal.
 */
class ServerJobsTest {
    @TempDir
    Path dir;

    static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), part + " missing in:\n" + out);
    }

    static String feedback(String message, int kind) {
        // Kinds seen here: 0 for one's own accepted bid, 1 for a refusal, 2 for another player's
        // bid.
        return "[client <- server] cobblebids:feedback FeedbackPayload[message=" + message + ", kind=" + kind + "]";
    }

    static int hints() {
        // Needs a running or ended game on the client; state() null throws here.
        return CobbleBidsClient.state().hints().size();
    }

    @Test
    void loadingRegistersTheBlockItemsAndGroups() {
        try (Console console = new Console(this.dir)) {
            String out = console.run("registries");
            assertTrue(out.contains("block cobblebids:bid_terminal"), out);
            assertTrue(out.contains("item group functional_blocks: cobblebids:bid_terminal"), out);
            assertTrue(out.contains("item group tools_and_utilities: cobblebids:showcase_marker"), out);
            assertTrue(out.contains("item group tools_and_utilities: cobblebids:scoreboard_marker"), out);
        }
    }

    @Test
    void startRefusesEachBadRequest() {
        try (Console c = new Console(this.dir)) {
            c.run("join Sra op", "join Srb", "join Src", "join Srd");
            // In order: an unknown target, an opening price of 0 (caught by the argument's range),
            // a third hint price below the second, a non-op who can't use the command, and five
            // players where 1 to 4 are allowed.
            has(c.run("Sra /cobblebids start 5000 100 300 600 Nobody"), "[Sra] error: No player was found");
            has(c.run("Sra /cobblebids start 5000 0 300 600 @a"), "[Sra] error: Long must not be less than 1, found 0");
            has(c.run("Sra /cobblebids start 5000 100 600 599 @a"), "[Sra] error: Hint 3 price can't be below hint 2");
            has(c.run("Srb /cobblebids start 5000 100 300 600 @a"), "[Srb] error: Incorrect argument");
            has(c.run("join Sre", "Sra /cobblebids start 5000 100 300 600 @a"), "[Sra] error: Select 1 to 4 players.");
            // None of the refused starts left a game behind.
            assertNull(BidsGame.get());
            // Equal second and third hint prices are accepted; only a lower third one is refused.
            c.run("Sra /cobblebids start 5000 100 600 600 Srb");
            has(c.run("Sra /cobblebids start 5000 100 300 600 @s"), "[Sra] error: An auction is already running.");
        }
    }

    @Test
    void startSeatsThePlayersAndStopDropsTheGame() {
        try (Console c = new Console(this.dir)) {
            has(c.run("join Spa op", "join Spb", "Spa /cobblebids start 5000 100 300 600 @a"),
                "[Spa] feedback: Auction started: 2 seated.", "[Spb] chat: Round 1 of 12");
            // Stopping sends each player an idle state with phase 0.
            has(c.run("Spa /cobblebids stop"), "[Spa] feedback: Auction stopped.", "[Spb <- server] cobblebids:state",
                "[client <- server] cobblebids:state StatePayload[phase=0");
            assertNull(BidsGame.get());
            has(c.run("Spa /cobblebids stop"), "[Spa] error: No auction is running.");
        }
    }

    @Test
    void openSendsTheMenuOnlyToASeatedPlayer() {
        try (Console c = new Console(this.dir)) {
            has(c.run("join Opa op", "join Opb", "Opa /cobblebids open"), "[Opa] action bar: No auction is running.");
            c.run("Opa /cobblebids start 5000 100 300 600 Opb");
            has(c.run("Opa /cobblebids open"), "[Opa] action bar: You are not in this auction.");
            has(c.run("Opb /cobblebids open"), "[Opb <- server] cobblebids:open_screen");
        }
    }

    @Test
    void bidRefusalsComeInCheckOrder() {
        try (Console c = new Console(this.dir)) {
            c.run("join Bia op", "join Bib", "Bia /cobblebids start 5000 100 300 600 Bib");
            // Bia holds no seat; a bid of 1 would also be too low, so the seat check comes first.
            has(c.run("Bia /cobblebids bid 1"), feedback("You are not in this auction.", 1));
            // Money 100 and opening price 500: a bid of 200 fails both the minimum and the money,
            // and the minimum is reported.
            c.run("Bia /cobblebids stop", "Bia /cobblebids start 100 500 500 500 @a");
            has(c.run("Bia /cobblebids bid 200"), feedback("Bid too low: minimum is 500 ฿.", 1));
            has(c.run("Bia /cobblebids bid 501"), feedback("Not enough money (you have 100 ฿).", 1));
            c.run("Bia /cobblebids stop", "Bia /cobblebids start 5000 100 300 600 @a", "Bib /cobblebids bid 200");
            // After Bib's 200 the minimum is one above it, 201.
            has(c.run("Bia /cobblebids bid 200"), feedback("Bid too low: minimum is 201 ฿.", 1));
            c.run("Bia /cobblebids bid 4000");
            // Bia holds the high bid: that check comes before the minimum.
            has(c.run("Bia /cobblebids bid 1"), feedback("You already hold the high bid.", 1));
            // Once bidding closes, that refusal comes before the high-bid one.
            has(c.run("tick 300", "Bia /cobblebids bid 1"), feedback("Bidding is closed.", 1));
        }
    }

    @Test
    void anAcceptedBidRestartsTheClockUnlocksHintsAndTellsTheOthers() {
        try (Console c = new Console(this.dir)) {
            c.run("join Aca op", "join Acb", "Aca /cobblebids start 5000 100 300 600 @a", "tick 200");
            has(c.run("Acb /cobblebids bid 100"), feedback("Acb bid 100 ฿.", 2));
            // Hints unlock at the bid levels 100, 300 and 600, so 299 and 599 stay at one and two.
            assertEquals(1, hints());
            has(c.run("Aca /cobblebids bid 299"), feedback("You bid 299 ฿.", 0));
            assertEquals(1, hints());
            c.run("Acb /cobblebids bid 300");
            assertEquals(2, hints());
            c.run("Aca /cobblebids bid 599");
            assertEquals(2, hints());
            c.run("Acb /cobblebids bid 600");
            assertEquals(3, hints());
            // After 200 ticks the last bid restarted the clock: 299 ticks don't sell, the 300th
            // does.
            assertFalse(c.run("tick 299").contains("Sold"));
            has(c.run("tick 1"), "[Aca] chat: Sold to Acb for 600 ฿!");
        }
    }

    @Test
    void aOnePlayerGameFinishesIsDroppedAndANextWinGoesToThePc() {
        try (Console c = new Console(this.dir)) {
            c.run("join Sol op", "Sol /cobblebids start 5000 100 300 600 @s");
            // Sol's twelve rounds finish within 2760 ticks, leaving six lots and the untouched
            // 5,000.
            String out = c.run("tick 2760");
            has(out, "[Sol] chat: The auction is over! Final standings:");
            assertTrue(Pattern.compile("\\[Sol] chat: Sol: ([^,]+, ){5}[^,]+  \\(5,000 ฿\\)").matcher(out).find(), out);
            // A finished game stays 1200 ticks before it is dropped.
            c.run("tick 1199");
            assertNotNull(BidsGame.get());
            c.run("tick 1");
            assertNull(BidsGame.get());
            // Sol's party is full of the first game's six, so the next win goes to the PC.
            out = c.run("Sol /cobblebids start 5000 100 300 600 @s", "tick 300");
            assertTrue(Pattern.compile("Gave .+ Lv\\.90 to Sol \\(PC\\)").matcher(out).find(), out);
            has(out, "[Sol] chat: Party full: ");
        }
    }

    @Test
    void aTwoPlayerGamePlaysToTheEndAndAnUnchosenLotStaysWithItsWinner() {
        try (Console c = new Console(this.dir)) {
            c.run("join Twa op", "join Twb", "Twa /cobblebids start 5000 100 300 600 @a", "Twb /cobblebids bid 100",
                "tick 300");
            // Nobody picks, so the lot stays with Twb on the 600th tick of choosing.
            assertFalse(c.run("tick 599").contains("It goes to"));
            has(c.run("tick 1"), "It goes to Twb.");
            String out = c.run("tick 5220");
            has(out, "[Twb] chat: The auction is over! Final standings:");
            // Twb paid 100 of 5,000; each player ends with six lots.
            assertTrue(Pattern.compile("chat: Twa: ([^,]+, ){5}[^,]+  \\(5,000 ฿\\)").matcher(out).find(), out);
            assertTrue(Pattern.compile("chat: Twb: ([^,]+, ){5}[^,]+  \\(4,900 ฿\\)").matcher(out).find(), out);
        }
    }

    @Test
    void anOfflineRecipientGetsTheirPokemonWhenBack() {
        Pattern gave = Pattern.compile("Gave .+ Lv\\.90 to Ofb \\(party\\)");
        try (Console c = new Console(this.dir)) {
            c.run("join Ofa op", "join Ofb", "Ofa /cobblebids start 5000 100 300 600 @a", "Ofb /cobblebids bid 100",
                "leave Ofb");
            // 300 ticks of bidding plus 600 of choosing: the lot is Ofb's, but nothing is given
            // while Ofb is away.
            String out = c.run("tick 900");
            has(out, "It goes to Ofb.");
            assertFalse(out.contains("to Ofb ("), out);
            out = c.run("join Ofb", "tick 20");
            assertTrue(gave.matcher(out).find(), out);
            // The rest are won while Ofb is away again, and still reach Ofb after the game is dropped.
            c.run("leave Ofb", "tick 6400");
            assertNull(BidsGame.get());
            out = c.run("join Ofb", "tick 1");
            assertEquals(5, gave.matcher(out).results().count(), out);
        }
    }

    @Test
    void stoppingTheServerEndsAGame() {
        try (Console c = new Console(this.dir)) {
            c.run("join Stu op", "Stu /cobblebids start 5000 100 300 600 @s");
            // A server stop sends the idle state and drops the game.
            has(c.run("stop"), "[client <- server] cobblebids:state StatePayload[phase=0");
            assertNull(BidsGame.get());
        }
    }
}
