/*
 * Draws the auction overlay each frame from the state payload held by CobbleBidsClient. render
 * returns early when an options flag is set, when there is no player, or when no game is running.
 * Otherwise it lays out the player cards in the screen corners and a status panel in the middle.
 * Beneath that panel it draws either the hints panel or, once a Pokémon is revealed, the reveal
 * panel. drawStatus returns the y below its panel, which render uses to stack the next one. The
 * reveal model's spin is kept in static fields that carry over from frame to frame.
 */
package com.valneria.cobblebids.client;

import com.valneria.cobblebids.BidsGame;
import com.valneria.cobblebids.BidsNetwork;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7532;
import net.minecraft.class_9779;

/**
 * The in-game overlay: one card per player in the corners, a status box and a
 * hints or reveal box down the middle, plus feedback and the keybind prompt at
 * the bottom.
 */
public final class BidsHud {
    private BidsHud() {}

    private static final int CARD_W = 140, CARD_H = 40, CENTER_W = 188;

    /** Model state for the revealed Pokémon. */
    private static final FloatingState REVEAL_STATE = new FloatingState();
    /**
     * Reveal model yaw in degrees, advanced by elapsed real time in drawReveal. Nothing in this
     * class resets it, so the angle carries over between reveals.
     */
    private static float yaw = 30f;
    /**
     * Nanosecond timestamp of the previous reveal frame; 0 means there has been no frame yet.
     */
    private static long lastFrame;

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1724 == null || !CobbleBidsClient.gameRunning()) return;

        var s = CobbleBidsClient.state();
        class_327 font = mc.field_1772;
        int sw = g.method_51421(), sh = g.method_51443();
        UUID me = mc.field_1724.method_5667();
        // The payload carries the phase as an ordinal, so its order must match BidsGame.Phase on
        // both ends.
        BidsGame.Phase phase = BidsGame.Phase.values()[s.phase()];

        // Own card first, then the others
        List<BidsNetwork.SeatInfo> order = new ArrayList<>(s.seats());
        // Comparing the negated "is me" flags sorts this player's seat (false) ahead of the others
        // (true). List.sort is stable, so the other seats keep their payload order.
        order.sort((a, b) -> Boolean.compare(!a.id().equals(me), !b.id().equals(me)));
        for (int i = 0; i < order.size(); i++) {
            // Indices 0 and 1 go down the left edge and 2 and 3 down the right, each row CARD_H +
            // 2 pixels lower. Index 3, for example, lands at y = 4 + 42 = 46 on the right.
            boolean right = i >= 2;
            int x = right ? sw - CARD_W - 4 : 4;
            int y = 4 + (i % 2) * (CARD_H + 2);
            drawCard(g, font, order.get(i), x, y, right, s, phase, me);
        }

        // Between the cards when the screen is wide enough, otherwise below them.
        int cx = (sw - CENTER_W) / 2;
        // The panel fits between the cards only when sw is at least 188 + 280 + 16 = 484. Narrower
        // screens move it to y=90, just below the second card row, which ends at 46 + 40 = 86.
        int cy = sw >= CENTER_W + 2 * CARD_W + 16 ? 4 : 90;
        // The extra 3 pixels leave a gap between the status panel and the panel stacked below it.
        cy = drawStatus(g, font, s, phase, cx, cy) + 3;
        // The reveal takes the place of the hints box.
        boolean revealed = s.reveal() != null
                && (phase == BidsGame.Phase.REVEAL || phase == BidsGame.Phase.FINISHED);
        if (revealed) {
            // delta.method_60637(false) is passed on as the partial tick for the model render.
            drawReveal(g, font, s.reveal(), cx, cy, delta.method_60637(false));
        } else {
            drawHints(g, font, s, phase, cx, cy, me);
        }

        // Transient feedback message
        class_2561 feedback = CobbleBidsClient.feedback();
        if (feedback != null) {
            // An error is drawn red, an OK green, and any other kind gold.
            int color = switch (CobbleBidsClient.feedbackKind()) {
                case BidsNetwork.FEEDBACK_ERROR -> BidsDraw.C_RED;
                case BidsNetwork.FEEDBACK_OK -> BidsDraw.C_GREEN;
                default -> BidsDraw.C_GOLD;
            };
            g.method_27534(font, feedback, sw / 2, sh - 72, color);
        }

        // Keybind prompt while the menu is closed; blinks when this player has to choose.
        if (!(mc.field_1755 instanceof BidsMenuScreen)) {
            // Only the auction winner, and only during CHOOSING, gets the choose prompt; everyone
            // else sees the plain prompt in the muted colour.
            boolean mustChoose = phase == BidsGame.Phase.CHOOSING && me.equals(s.winner());
            class_2561 prompt = class_2561.method_43469(
                    mustChoose ? "cobblebids.hud.prompt_choose" : "cobblebids.hud.prompt",
                    CobbleBidsClient.openKeyName());
            // Dividing the clock value by 400 and taking the parity flips every 400 units, so the
            // choose prompt alternates gold and white at that pace.
            boolean blink = class_156.method_658() / 400L % 2L == 0L;
            int color = mustChoose ? (blink ? BidsDraw.C_GOLD : BidsDraw.C_TEXT) : BidsDraw.C_MUTED;
            // Right-aligned 6 pixels from the right edge and 14 pixels above the bottom.
            g.method_51439(font, prompt, sw - font.method_27525(prompt) - 6, sh - 14, color, true);
        }
    }

    /** Player card on Cobblemon's battle info art: face, name, money and received count. */
    private static void drawCard(class_332 g, class_327 font, BidsNetwork.SeatInfo seat,
            int x, int y, boolean flipped, BidsNetwork.StatePayload s, BidsGame.Phase phase, UUID me) {
        // The face slot sits near the left of normal cards and at x+107 on flipped right-hand
        // cards. It is painted before the card art, which is then drawn on top.
        int hole = flipped ? x + 107 : x + 6;
        g.method_25294(hole, y + 9, hole + 27, y + 35, BidsDraw.C_HOLE);
        class_7532.method_52722(g, BidsDraw.skin(seat.id()), hole + 3, y + 11, 21);
        g.method_25290(flipped ? BidsDraw.INFO_FLIPPED : BidsDraw.INFO,
                x, y, 0f, 0f, CARD_W, CARD_H, CARD_W, CARD_H);

        // Text starts beside the face slot: at x+37 on normal cards, or at x+5 on flipped cards
        // where the face is on the right. The 96-pixel tw is shared by the name, the money and the
        // markers.
        int tx = flipped ? x + 5 : x + 37;
        int tw = 96;
        // Leading requires the BIDDING phase and a positive bid. It is matched on name, because
        // the payload identifies the high bidder by name rather than UUID.
        boolean leading = phase == BidsGame.Phase.BIDDING && s.highBid() > 0 && seat.name().equals(s.highBidder());
        // Priority: offline shows muted, then leading shows gold, then this player's own card
        // shows cyan.
        int nameColor = !seat.online() ? BidsDraw.C_MUTED
                : leading ? BidsDraw.C_GOLD
                : seat.id().equals(me) ? BidsDraw.C_CYAN : BidsDraw.C_TEXT;
        // Money is shown in full; the name is truncated to the room left.
        String money = BidsGame.money(seat.money());
        // With money 40 pixels wide, the name gets 96 - 40 - 6 = 50 pixels, and the money is
        // right-aligned to end at tx+tw.
        int nameRoom = tw - font.method_1727(money) - 6;
        String name = BidsDraw.trim(font, class_2561.method_43470(seat.name()), nameRoom);
        g.method_51439(font, class_2561.method_43470(name).method_27692(class_124.field_1067),
                tx, y + 4, nameColor, true);
        g.method_51433(font, money, tx + tw - font.method_1727(money), y + 4, BidsDraw.C_GOLD, true);

        // Pip row: one bar 0/6 → 6/6, green while filling, gold once complete
        int barW = 62, barY = y + 18;
        g.method_25294(tx, barY, tx + barW, barY + 4, 0xFF1F2937);
        // Integer maths scales received onto the 62-pixel bar, capped at 6. Three received fill
        // 62*3/6 = 31 pixels and four fill 248/6 = 41. Counts above 6 draw a full bar while the
        // text still shows the real number.
        int filled = barW * Math.min(seat.received(), BidsGame.SLOTS) / BidsGame.SLOTS;
        int barColor = seat.received() >= BidsGame.SLOTS ? BidsDraw.C_GOLD : BidsDraw.C_GREEN;
        g.method_25294(tx, barY, tx + filled, barY + 4, barColor);
        String count = seat.received() + "/" + BidsGame.SLOTS;
        g.method_51433(font, count, tx + barW + 4, y + 16, BidsDraw.C_TEXT, true);
        // OFF takes the right-hand slot ahead of the leading arrow, so an offline leader shows
        // only OFF.
        if (!seat.online()) {
            g.method_51433(font, "OFF", tx + tw - font.method_1727("OFF"), y + 16, BidsDraw.C_RED, true);
        } else if (leading) {
            g.method_51433(font, "\u25B2", tx + tw - font.method_1727("\u25B2"), y + 16, BidsDraw.C_GOLD, true);
        }
    }

    /** Round and phase header, with the high bid and the clock beneath it. */
    private static int drawStatus(class_332 g, class_327 font, BidsNetwork.StatePayload s,
            BidsGame.Phase phase, int x, int y) {
        // The 42-pixel panel holds three rows: labels at y+4, the enlarged bid and clock at y+15,
        // and the subline at y+31.
        int h = 42;
        BidsDraw.box(g, x, y, CENTER_W, h, BidsDraw.C_EDGE, BidsDraw.C_PANEL);
        g.method_51439(font, class_2561.method_43469("cobblebids.gui.round",
                s.round(), s.totalRounds()), x + 5, y + 4, BidsDraw.C_PURPLE, true);
        // The phase label is right-aligned opposite the round label.
        class_2561 label = class_2561.method_43471("cobblebids.gui.phase." + phase.name().toLowerCase(Locale.ROOT));
        int phaseColor = switch (phase) {
            case BIDDING -> BidsDraw.C_GREEN;
            case CHOOSING -> BidsDraw.C_SKY;
            default -> BidsDraw.C_GOLD;
        };
        g.method_51439(font, label, x + CENTER_W - 5 - font.method_27525(label), y + 4, phaseColor, true);

        // With no bid yet, an em dash takes the place of the amount.
        class_2561 bid = class_2561.method_43470(
                s.highBid() > 0 ? BidsGame.money(s.highBid()) : "\u2014")
                .method_27692(class_124.field_1067);
        BidsDraw.bigText(g, font, bid, x + 5, y + 15, 1.5f, BidsDraw.C_GOLD);

        long ms = CobbleBidsClient.millisLeft();
        String time = BidsDraw.time(ms);
        // The clock turns red for the last five seconds of bidding
        boolean urgent = phase == BidsGame.Phase.BIDDING && ms <= 5000;
        // bigText scales by 1.5, so the width is measured at normal size and multiplied before
        // right-aligning. A 30-pixel string takes 45 pixels and starts at x + CENTER_W - 50.
        int tw = (int) (font.method_1727(time) * 1.5f);
        BidsDraw.bigText(g, font, class_2561.method_43470(time),
                x + CENTER_W - 5 - tw, y + 15, 1.5f,
                urgent ? BidsDraw.C_RED : BidsDraw.C_TEXT);

        // Once a bid exists the subline names the high bidder; before that it shows the open
        // price.
        class_2561 sub = s.highBid() > 0
                ? class_2561.method_43469("cobblebids.gui.by", s.highBidder())
                : class_2561.method_43469("cobblebids.gui.open_price",
                        BidsGame.money(s.openPrice()));
        g.method_51433(font, BidsDraw.trim(font, sub, CENTER_W - 10), x + 5, y + 31, BidsDraw.C_MUTED, true);
        // render adds a 3-pixel gap to this value and uses it as the top of the next panel.
        return y + h;
    }

    /** Title and the three hints, locked ones showing how they unlock. */
    private static void drawHints(class_332 g, class_327 font, BidsNetwork.StatePayload s,
            BidsGame.Phase phase, int x, int y, UUID me) {
        // Three hint rows at 11-pixel steps from y+16 end near y+49, inside the 50-pixel box.
        int h = 50;
        BidsDraw.box(g, x, y, CENTER_W, h, 0xFF6D5BD0, BidsDraw.C_PANEL);
        // In CHOOSING the winner gets a win title and everyone else gets the highBidder's name;
        // every other phase uses one fixed title.
        class_2561 title = phase == BidsGame.Phase.CHOOSING
                ? (me.equals(s.winner()) ? class_2561.method_43471("cobblebids.gui.you_won")
                        : class_2561.method_43469("cobblebids.hud.choosing", s.highBidder()))
                : class_2561.method_43471("cobblebids.gui.unknown");
        g.method_25300(font, BidsDraw.trim(font, title, CENTER_W - 8),
                x + CENTER_W / 2, y + 4,
                phase == BidsGame.Phase.CHOOSING ? BidsDraw.C_GOLD : BidsDraw.C_TEXT);

        for (int i = 0; i < 3; i++) {
            // Hints unlock in order. The first hints().size() rows show text and the rest show
            // unlockCondition for their index, so with one hint known, rows 1 and 2 name
            // hint2Price and hint3Price.
            boolean unlocked = i < s.hints().size();
            class_2561 line = unlocked
                    ? class_2561.method_43469("cobblebids.gui.hint_n", i + 1, s.hints().get(i))
                    : class_2561.method_43469("cobblebids.gui.hint_locked", i + 1, BidsDraw.unlockCondition(s, i));
            g.method_51433(font, BidsDraw.trim(font, line, CENTER_W - 10), x + 5, y + 16 + i * 11,
                    unlocked ? BidsDraw.C_PURPLE : BidsDraw.C_MUTED, true);
        }
    }

    /** The revealed Pokémon: spinning model, name, level, recipient and buyer. */
    private static void drawReveal(class_332 g, class_327 font, BidsNetwork.Reveal r,
            int x, int y, float partialTick) {
        int h = 64;
        // A shiny reveal gets a gold border instead of the purple one.
        BidsDraw.box(g, x, y, CENTER_W, h, r.shiny() ? BidsDraw.C_GOLD : 0xFF6D5BD0, BidsDraw.C_PANEL);
        var species = PokemonSpecies.getByIdentifier(r.species());
        // If the species is not found on this client, the model is skipped and the name falls back
        // to r.species().method_12832().
        if (species != null) {
            long now = System.nanoTime();
            // Advances 30 degrees per second of real time. On the first frame lastFrame is 0, so
            // no step is taken.
            if (lastFrame != 0) yaw += (now - lastFrame) / 1e9f * 30f;
            lastFrame = now;
            // Clip the model to its slot rather than painting over the rest of the panel
            g.method_44379(x + 2, y + 2, x + 62, y + h - 2);
            var shown = new RenderablePokemon(species,
                    r.shiny() ? Set.of("shiny") : Set.of(),
                    class_1799.field_8037);
            // x+32 is the centre of the 60-pixel slot that starts at x+2.
            BidsDraw.drawPokemon(g, shown, REVEAL_STATE, x + 32, y + 6, 4.8f, partialTick, yaw);
            g.method_44380();
        }

        // The text column begins past the model slot and is CENTER_W - 70 = 118 pixels wide.
        int tx = x + 66;
        int tw = CENTER_W - 66 - 4;
        class_2561 name = species != null ? species.getTranslatedName()
                : class_2561.method_43470(r.species().method_12832());
        g.method_51439(font, class_2561.method_43471("cobblebids.gui.revealed"), tx, y + 4, BidsDraw.C_MUTED, true);
        g.method_51439(font, class_2561.method_43470(BidsDraw.trim(font, name, tw))
                .method_27692(class_124.field_1067),
                tx, y + 15, r.shiny() ? BidsDraw.C_GOLD : BidsDraw.C_TEXT, true);
        class_2561 meta = class_2561.method_43469("cobblebids.gui.level", r.level());
        // For shiny reveals a star label is placed in front of the level text.
        if (r.shiny()) meta = class_2561.method_43470("\u2605 SHINY  ").method_27692(
                class_124.field_1065).method_10852(meta);
        g.method_51439(font, meta, tx, y + 27, BidsDraw.C_SKY, true);
        g.method_51433(font, BidsDraw.trim(font,
                class_2561.method_43469("cobblebids.gui.recipient", r.recipient()), tw),
                tx, y + 39, BidsDraw.C_GREEN, true);
        // An empty buyer means nobody bid; otherwise the buyer and the price paid are shown.
        class_2561 how = r.buyer().isEmpty()
                ? class_2561.method_43471("cobblebids.gui.no_bidder")
                : class_2561.method_43469("cobblebids.gui.bought_by",
                        r.buyer(), BidsGame.money(r.price()));
        g.method_51433(font, BidsDraw.trim(font, how, tw), tx, y + 51, BidsDraw.C_MUTED, true);
    }
}
