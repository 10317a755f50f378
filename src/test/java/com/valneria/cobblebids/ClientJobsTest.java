/*
 * The client jobs (C1-C4) and S4, S7, S9, N1 run through the host's console, and the rules they rest on: the payload
 * codecs, the bid field, who may bid and the recipient picker. Clicks use the menu's GUI rectangles (640x360 frame).
 */
package com.valneria.cobblebids;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.valneria.cobblebids.client.BidsMenuScreen;
import com.valneria.cobblebids.client.CobbleBidsClient;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the client half of the auction through a Console: each test feeds it console lines
 * (joins, commands, key presses, clicks at fixed menu points, typed text, ticks) and then checks
 * either the printed output or the client's state read through CobbleBidsClient and reflection.
 * game() builds the usual two-op game. mc() and field() reach the client instance and private
 * screen fields. blank() tells whether a screenshot drew anything, and amounts() pulls the sent
 * bid amounts out of printed payload lines. Each test closes its Console in try-with-resources, so
 * its game stops and the next test starts from a fresh directory.
 */
class ClientJobsTest {
    /**
     * Printed only when a menu tile accepts a press, so the tests read its absence as a disabled
     * tile.
     */
    private static final String CLICK = "sound: minecraft:ui.button.click";
    /**
     * Prefix of a printed choose payload; its absence shows that no recipient pick left the
     * client.
     */
    private static final String CHOOSE = "cobblebids:choose";
    /**
     * Text just before the amount in a printed bid payload; amounts() anchors its pattern on it.
     */
    private static final String BID = "cobblebids:bid BidPayload[amount=";
    /**
     * The same point 460 330 is the confirm button once the bid field is open, but the status tile
     * on the main view (see menuViewsKeysAndClosing).
     */
    private static final String OPEN = "key B", TICK = "tick", BID_TILE = "click 460 305", CONFIRM = "click 460 330";

    /**
     * A fresh directory per test, so config files such as the hints file never carry over between
     * tests.
     */
    @TempDir
    Path dir;

    /** A console with both players (ops) joined, the first one local, and a game of both started. */
    private Console game(String me, String other) {
        Console c = new Console(this.dir);
        // As ServerJobsTest shows, the arguments are starting money 5000, opening price 100, and
        // the bid levels 300 and 600 that unlock the second and third hints; @a seats both
        // players.
        c.run("join " + me + " op", "join " + other + " op", me + " /cobblebids start 5000 100 300 600 @a");
        return c;
    }

    private static class_310 mc() {
        return class_310.method_1551();
    }

    /**
     * Looks only at fields declared by the object's own runtime class, not inherited ones;
     * setAccessible lets private fields be read.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        var f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String view() throws ReflectiveOperationException {
        // Needs an open screen: with field_1755 null, field() throws a NullPointerException on
        // getClass().
        return field(mc().field_1755, "view").toString();
    }

    /**
     * Compares every pixel with the top-left one, so true means the frame is one flat colour and
     * nothing was drawn over it.
     */
    private static boolean blank(Path png) throws Exception {
        BufferedImage i = ImageIO.read(png.toFile());
        for (int x = 0; x < i.getWidth(); x++) {
            for (int y = 0; y < i.getHeight(); y++) if (i.getRGB(x, y) != i.getRGB(0, 0)) return false;
        }
        return true;
    }

    @Test
    void openKeyOpensTheMenuOnlyInAGame() {
        try (Console c = new Console(this.dir)) {
            String out = c.run("join Ann op", OPEN, TICK);
            // Without a game, the key only brings the action-bar refusal and opens no screen.
            assertTrue(out.contains("[client] action bar: No auction is running."), out);
            assertNull(mc().field_1755);
            c.run("Ann /cobblebids start 5000 100 300 600 @a", OPEN, TICK);
            assertInstanceOf(BidsMenuScreen.class, mc().field_1755);
        }
    }

    @Test
    void openCommandShowsTheMenu() {
        try (Console c = game("Eve", "Fay")) {
            c.run("Eve /cobblebids open");
            assertInstanceOf(BidsMenuScreen.class, mc().field_1755);
        }
    }

    @Test
    void clientKeepsStateAndFeedbackWithItsSoundUntilDisconnect() {
        try (Console c = game("Gus", "Hal")) {
            assertTrue(CobbleBidsClient.gameRunning());
            // An unrelated screen stays open: the open command must not replace it, which
            // assertSame checks by identity.
            class_437 other = new class_437(class_2561.method_43470("other")) { };
            mc().method_1507(other);
            c.run("Gus /cobblebids open");
            assertSame(other, mc().field_1755);
            // Hal outbids, Gus outbids back, then Gus is refused as high bidder; the pattern
            // requires the three sounds in that order: pling for another's bid, orb pickup for an
            // accepted own bid, bass for a refusal.
            String out = c.run("Hal /cobblebids bid 150", "Gus /cobblebids bid 200", "Gus /cobblebids bid 300");
            assertTrue(out.matches("(?s).*note_block.pling pitch 1.4.*experience_orb.pickup pitch 1.2"
                + ".*note_block.bass pitch 1.0.*"), out);
            // The refusal text is still shown after 79 ticks and is gone after the 80th.
            c.run("tick 79");
            assertEquals("You already hold the high bid.", CobbleBidsClient.feedback().getString());
            c.run(TICK);
            assertNull(CobbleBidsClient.feedback());
            c.run("Hal /cobblebids bid 400");
            assertNotNull(CobbleBidsClient.feedback());
            // Leaving as the local player clears both the game state and any feedback.
            c.run("leave Gus");
            assertNull(CobbleBidsClient.state());
            assertNull(CobbleBidsClient.feedback());
        }
    }

    @Test
    void hudDrawsWhileBiddingChoosingAndAtTheRevealAndHidesWithoutAGame() throws Exception {
        try (Console c = game("Ivy", "Jon")) {
            c.run("tick 5", "screen " + this.dir.resolve("bidding.png"));
            // Bidding lasts 300 ticks at 50 ms each: 15000 - 5 * 50 = 14750 ms left after 5 ticks.
            assertEquals(300 * 50 - 5 * 50, CobbleBidsClient.millisLeft());
            // Ivy's bid stands through the 300 ticks, so Ivy wins and the game moves to choosing a
            // recipient.
            c.run("Ivy /cobblebids bid 100", "tick 300", "screen " + this.dir.resolve("choosing.png"));
            assertEquals(mc().field_1724.method_5667(), CobbleBidsClient.state().winner());
            // 538 292 is the second seat's tile in the picker (Jon); ESCAPE closes the menu so the
            // reveal frame shows the HUD alone.
            c.run("click 538 292", TICK, "key ESCAPE", TICK, "screen " + this.dir.resolve("reveal.png"));
            var r = CobbleBidsClient.state().reveal();
            assertEquals("Jon Ivy 100 90", r.recipient() + " " + r.buyer() + " " + r.price() + " " + r.level());
            assertFalse(blank(this.dir.resolve("reveal.png")));
            assertTrue(Files.size(this.dir.resolve("bidding.png")) > 0);
            assertTrue(Files.size(this.dir.resolve("choosing.png")) > 0);
            // Setting field_1842 must leave the frame blank; it is cleared again so the last check
            // rests only on the stopped game.
            mc().field_1690.field_1842 = true;
            c.run(TICK, "screen " + this.dir.resolve("hidden.png"));
            assertTrue(blank(this.dir.resolve("hidden.png")));
            mc().field_1690.field_1842 = false;
            c.run("Jon /cobblebids stop", TICK, "screen " + this.dir.resolve("none.png"));
            assertTrue(blank(this.dir.resolve("none.png")));
        }
    }

    @Test
    void menuBidsTypedByStepAndByMinimum() {
        try (Console c = game("Kim", "Lou")) {
            // Traced: the typed 150 is sent; after Lou's 200 the point 460 280 fills 300, 100
            // above it; after Lou's 400 the point 550 305 fills 401, one above the high bid.
            String out = c.run(OPEN, TICK, BID_TILE, TICK, "type 150", TICK, CONFIRM, TICK,
                "Lou /cobblebids bid 200", TICK, BID_TILE, TICK, "click 460 280", TICK, CONFIRM, TICK,
                "Lou /cobblebids bid 400", TICK, BID_TILE, TICK, "click 550 305", TICK, CONFIRM);
            assertEquals(List.of("150", "300", "401"), amounts(out));
        }
    }

    @Test
    void menuViewsKeysAndClosing() throws Exception {
        try (Console c = game("Max", "Ned")) {
            c.run(OPEN, TICK, "click 545 305", TICK);
            assertEquals("HINTS", view());
            c.run("click 580 210", TICK);
            assertEquals("RULES", view());
            c.run("key ESCAPE", TICK, "click 460 330", TICK);
            assertEquals("STATUS", view());
            c.run("key ESCAPE", TICK);
            assertEquals("MAIN", view());
            c.run("key ESCAPE");
            assertNull(mc().field_1755);
            c.run(OPEN, TICK, OPEN);
            assertNull(mc().field_1755);
            c.run(OPEN, TICK, "click 545 330");
            assertNull(mc().field_1755);
            c.run(OPEN, TICK);
            var forward = mc().field_1690.field_1894;
            mc().field_1755.method_25404(87, 0, 0);
            assertEquals(true, field(forward, "pressed"));
            mc().field_1755.method_16803(87, 0, 0);
            assertEquals(false, field(forward, "pressed"));
            c.run("Ned /cobblebids stop", TICK);
            assertNull(mc().field_1755);
        }
    }

    @Test
    void bidFieldTakesDigitsOnlyAndConfirmNeedsAnAmountFromMinimumToMoney() {
        try (Console c = game("Vic", "Wes")) {
            // Empty-field ENTER and confirm send nothing. From the typed digits (the letter is
            // dropped), one backspace leaves a capped field that ENTER sends as 12345678901, above
            // the money. Confirm refuses 99 (below 100) and 5001 (above 5000 money), then sends
            // 100 and 5000 (minimum 5000 after Wes's 4999), so the field is empty again after each
            // sent bid.
            String out = c.run(OPEN, TICK, BID_TILE, TICK, "key ENTER", CONFIRM,
                "type 0a1234567890123", "key BACKSPACE", "key ENTER",
                "type 99", TICK, CONFIRM, "key BACKSPACE", "key BACKSPACE", "type 100", TICK, CONFIRM,
                "Wes /cobblebids bid 4999", TICK, "type 5001", TICK, CONFIRM, "key BACKSPACE", "type 0", TICK, CONFIRM);
            assertEquals(List.of("12345678901", "100", "5000"), amounts(out));
        }
    }

    private static List<String> amounts(String out) {
        // Keeps the amounts in printed order; the optional minus lets a negative amount show up
        // too.
        return Pattern.compile(Pattern.quote(BID) + "(-?\\d+)").matcher(out).results().map(m -> m.group(1)).toList();
    }

    @Test
    void bidTileIsDisabledWithoutASeatOutsideBiddingAndForTheHighBidder() {
        try (Console c = game("Tom", "Uma")) {
            // The tile answers while bidding with a seat; after the local player's own bid of 100
            // it falls silent.
            assertTrue(c.run(OPEN, TICK, BID_TILE).contains(CLICK));
            assertFalse(c.run("key ESCAPE", "Tom /cobblebids bid 100", TICK, BID_TILE).contains(CLICK));
            UUID me = mc().field_1724.method_5667();
            // Two states sent straight to the client: phase 1 with no seat for the local player,
            // then phase 3 with its seat; neither may leave the tile enabled.
            for (var s : List.of(new BidsNetwork.StatePayload(1, 1, 12, 0, "", 100, 300, 600, 300, List.of(),
                    List.of(seat(UUID.randomUUID(), 0)), null, null), new BidsNetwork.StatePayload(3, 1, 12, 0, "",
                    100, 300, 600, 160, List.of(), List.of(seat(me, 0)), null, null))) {
                ClientPlayNetworking.deliver(s);
                assertFalse(c.run(TICK, BID_TILE).contains(CLICK));
            }
        }
    }

    /**
     * A seat with 5000 money and `received` copies of one text; with six it counts as full in the
     * picker test.
     */
    private static BidsNetwork.SeatInfo seat(UUID id, int received) {
        return new BidsNetwork.SeatInfo(id, "P" + received, 5000, true,
            Collections.nCopies(received, class_2561.method_43470("Mew")));
    }

    @Test
    void winnerPicksTheOtherPlayerOnlyWhileChoosing() {
        try (Console c = game("Ola", "Pam")) {
            // 538 292 picks Pam, the second seat, and the server confirms the gift at level 90.
            String out = c.run("Ola /cobblebids bid 100", "tick 300", "click 538 292");
            assertTrue(out.matches("(?s).*Gave .+ Lv\\.90 to Pam .*"), out);
            // A second pick after the first is refused by the server with kind 1.
            out = c.run("click 538 292");
            assertTrue(out.contains("FeedbackPayload[message=You can't choose a recipient now., kind=1]"), out);
            // 160 ticks end the reveal; Pam then wins round 2, so the local Ola is not the winner
            // and a click sends no choose.
            out = c.run("tick 160", "Pam /cobblebids bid 100", "tick 300", "click 538 292");
            assertFalse(out.contains(CHOOSE), out);
        }
    }

    @Test
    void pickerGreysFullSeatsAndEmptySlots() {
        try (Console c = new Console(this.dir)) {
            c.run("join Quin op");
            UUID me = mc().field_1724.method_5667();
            // Phase 2 with the local player as winner and three seats: the local one, one holding
            // six (full) and one holding none.
            ClientPlayNetworking.deliver(new BidsNetwork.StatePayload(2, 1, 18, 100, "Quin", 100, 300, 600, 600,
                List.of(), List.of(seat(me, 0), seat(UUID.randomUUID(), 6), seat(UUID.randomUUID(), 0)), me, null));
            // 538 292 falls on the full second seat and 538 323 on a slot with no fourth seat;
            // neither sends a choose.
            String out = c.run(OPEN, TICK, "click 538 292", "click 538 323");
            assertFalse(out.contains(CHOOSE), out);
            assertTrue(c.run("click 442 323").contains(CHOOSE));
        }
    }

    @Test
    void bidAndChooseAfterTheGameStoppedGetTheNoGameErrorOrNothing() {
        try (Console c = game("Xan", "Yul")) {
            // The bid is typed before the stop and sent after it, so the server answers with the
            // no-game refusal.
            String out = c.run(OPEN, TICK, BID_TILE, TICK, "type 150", "Yul /cobblebids stop", "key ENTER");
            assertTrue(out.contains("FeedbackPayload[message=No auction is running., kind=1]"), out);
            out = c.run("Xan /cobblebids start 5000 100 300 600 @a", "Xan /cobblebids bid 100", "tick 300",
                "Yul /cobblebids stop", "click 538 292");
            // The choose must still be printed, or indexOf gives -1 and substring throws; after
            // it, no feedback may come back.
            assertFalse(out.substring(out.indexOf(CHOOSE)).contains("<- server] cobblebids:feedback"), out);
        }
    }

    @Test
    void editedHintsFileShowsInTheNextGame() throws Exception {
        try (Console c = game("Zed", "Abe")) {
            c.run("Zed /cobblebids stop");
            // The same three entries for each implemented species; the empty middle one falls back
            // to the built-in hint that starts with "Gen ".
            Files.writeString(this.dir.resolve("config/cobblebids_hints.json"), PokemonSpecies.getImplemented().stream()
                .map(s -> "\"" + s.getResourceIdentifier().method_12832() + "\": [\"one\", \"\", \"three\"]")
                .collect(Collectors.joining(",", "{", "}")));
            // A bid of 600 reaches the third hint level, so all three hints are on the client.
            c.run("Zed /cobblebids start 5000 100 300 600 @a", "Zed /cobblebids bid 600");
            var hints = CobbleBidsClient.state().hints();
            assertEquals("one", hints.get(0).getString());
            assertTrue(hints.get(1).getString().startsWith("Gen "), hints.toString());
            assertEquals("three", hints.get(2).getString());
        }
    }

    @Test
    void payloadsSurviveTheirCodecs() {
        // A translated text with arguments, two formats and an appended sibling, so the text codec
        // is checked in full.
        var text = class_2561.method_43469("cobblebids.msg.bid_other", class_2561.method_43470("Bob"), 7L)
            .method_27692(class_124.field_1061).method_27692(class_124.field_1067)
            .method_10852(class_2561.method_43470("!"));
        // 1L << 40 lies above the int range, so the round trip fails if that field is narrowed.
        var state = new BidsNetwork.StatePayload(2, 3, 12, 1L << 40, "Bob", 100, 300, 600, 250,
            List.of(text, class_2561.method_43470("h2")),
            List.of(new BidsNetwork.SeatInfo(UUID.randomUUID(), "Bob", 4900, true, List.of(text)),
                new BidsNetwork.SeatInfo(UUID.randomUUID(), "Cy", 5000, false, List.of())),
            UUID.randomUUID(),
            new BidsNetwork.Reveal(class_2960.method_60655("cobblemon", "mew"), true, 90, "Cy", "Bob", 777));
        for (var p : List.of(state, BidsNetwork.StatePayload.none())) {
            // A fresh buffer for each payload, so decode reads only what encode wrote.
            var buf = new class_9129();
            BidsNetwork.StatePayload.CODEC.encode(buf, p);
            assertEquals(p, BidsNetwork.StatePayload.CODEC.decode(buf));
        }
        var feedback = new BidsNetwork.FeedbackPayload(text, BidsNetwork.FEEDBACK_ERROR);
        var buf = new class_9129();
        BidsNetwork.FeedbackPayload.CODEC.encode(buf, feedback);
        assertEquals(feedback, BidsNetwork.FeedbackPayload.CODEC.decode(buf));
    }
}
