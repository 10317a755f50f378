/*
 * Draws a bid-game menu anchored to the bottom-right corner and turns clicks and keys into view
 * changes and packets. Every frame the draw method clears the hit list, reads the latest synced
 * state from CobbleBidsClient, and picks one panel: the recipient picker when this player won
 * during CHOOSING, the bid entry panel, or the four tiles with an optional hints, rules or status
 * box stacked above them. Each drawn control records a Hit rectangle with its action, and the
 * mouse handler runs the topmost matching Hit, so clicks act on what the last frame drew. Typed
 * digits build the amount that is sent as a BidPayload.
 */
package com.valneria.cobblebids.client;

import com.valneria.cobblebids.BidsGame;
import com.valneria.cobblebids.BidsNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_7532;

import org.lwjgl.glfw.GLFW;

public class BidsMenuScreen extends class_437 {

    /**
     * Each texture holds two stacked states, normal above highlighted, so it is drawn from a sheet
     * twice the tile height and the v offset picks the state.
     */
    private static final int TILE_W = 90;
    private static final int TILE_H = 26;
    private static final int MOVE_W = 92;
    private static final int MOVE_H = 24;
    private static final int PARTY_W = 94;
    private static final int PARTY_H = 29;
    /**
     * BLOCK_W equals two move tiles plus their 2-pixel gap (92 * 2 + 2 = 186), so the info boxes
     * line up with the button grids below them.
     */
    private static final int BLOCK_W = 186;

    /**
     * Clickable rectangle in screen pixels, recorded while drawing; the action runs on a left
     * click inside it.
     */
    private record Hit(int x, int y, int w, int h, Runnable action) {
    }

    /**
     * MAIN shows only the tiles, HINTS and RULES share one tabbed box, and BID replaces the tiles
     * with the amount panel.
     */
    private enum View {
        MAIN, BID, HINTS, RULES, STATUS
    }

    /**
     * Rebuilt every frame in draw order, so later entries lie on top and are tested first by the
     * click handler.
     */
    private final List<Hit> hits = new ArrayList<>();
    private View view = View.MAIN;
    /**
     * Digits typed so far, without separators; typing never adds a leading zero and stops at 12
     * digits, which always fits in a long.
     */
    private String input = "";

    public BidsMenuScreen() {
        super(class_2561.method_43471("cobblebids.gui.title"));
    }

    /* ------- the menu never pauses the game and draws no background ------- */

    @Override public boolean method_25421() { return false; }
    @Override public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) { }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        // Cleared every frame so rectangles from a panel that is no longer shown can't receive
        // clicks.
        hits.clear();

        BidsNetwork.StatePayload s = CobbleBidsClient.state();
        // Closes the menu as soon as no game is running, including after a disconnect clears the
        // state; this check must come before any use of s, which is null in that case.
        if (!CobbleBidsClient.gameRunning()) { method_25419(); return; }

        UUID me = field_22787.field_1724.method_5667();
        // mine is null for a player without a seat; canBid and renderStatus both handle that case.
        BidsNetwork.SeatInfo mine = BidsDraw.seat(s, me);
        // The phase arrives as an ordinal and is mapped back by declaration order, so Phase must
        // be declared the same on both sides.
        BidsGame.Phase phase = BidsGame.Phase.values()[s.phase()];
        // Leaves the bid panel once bidding stops being possible, for example when this player has
        // just become the high bidder.
        if (view == View.BID && !canBid(s, mine)) view = View.MAIN;

        int right = this.field_22789 - 8;
        int bottom = this.field_22790 - 8;

        // The winner's recipient choice overrides every view, so the tiles stay hidden until the
        // phase moves on.
        if (phase == BidsGame.Phase.CHOOSING && me.equals(s.winner())) {
            renderRecipients(g, s, me, right, bottom, mouseX, mouseY);
        } else if (view == View.BID) {
            renderBid(g, s, mine, right, bottom, mouseX, mouseY);
        } else {
            // renderTiles returns the tiles' top edge, and the info box is placed 4 pixels above
            // it.
            int top = renderTiles(g, s, mine, right, bottom, mouseX, mouseY);
            if (view == View.HINTS || view == View.RULES) {
                renderHints(g, s, right, top - 4, mouseX, mouseY);
            } else if (view == View.STATUS) {
                renderStatus(g, mine, right, top - 4);
            }
        }
    }

    /* ----- the four menu buttons: fight, bag, switch, run ----- */

    private int renderTiles(class_332 g, BidsNetwork.StatePayload s, BidsNetwork.SeatInfo mine,
                            int right, int bottom, int mx, int my) {
        // Two-by-two grid with 2-pixel gaps, aligned bottom-right: with a screen width of 400,
        // right is 392 and x0 = 392 - 180 - 2 = 210.
        int x0 = right - TILE_W * 2 - 2, y0 = bottom - TILE_H * 2 - 2;
        // Entering the bid view always starts from an empty field, which shows the minimum bid as
        // a prompt.
        tile(g, BidsDraw.MENU_FIGHT, x0, y0, "cobblebids.gui.btn.bid", canBid(s, mine), view == View.BID, mx, my,
                () -> {
                    view = View.BID;
                    input = "";
                });
        // Toggles: from HINTS or RULES it returns to MAIN, from any other view it opens HINTS.
        tile(g, BidsDraw.MENU_BAG, x0 + TILE_W + 2, y0, "cobblebids.gui.btn.hints", true,
                view == View.HINTS || view == View.RULES, mx, my,
                () -> view = (view == View.HINTS || view == View.RULES) ? View.MAIN : View.HINTS);
        tile(g, BidsDraw.MENU_SWITCH, x0, y0 + TILE_H + 2, "cobblebids.gui.btn.status", true, view == View.STATUS, mx, my,
                () -> view = (view == View.STATUS) ? View.MAIN : View.STATUS);
        tile(g, BidsDraw.MENU_RUN, x0 + TILE_W + 2, y0 + TILE_H + 2, "cobblebids.gui.btn.close", true, false, mx, my,
                this::method_25419);
        return y0;
    }

    private void tile(class_332 g, class_2960 texture, int x, int y, String key, boolean enabled,
                      boolean active, int mx, int my, Runnable action) {
        // A disabled tile never shows hover and records no Hit, so it cannot be clicked.
        boolean hover = enabled && inside(x, y, TILE_W, TILE_H, mx, my);
        if (!enabled) BidsDraw.tint(g, 0x777777);
        // The highlighted half is used both on hover and while the tile's own view is open.
        int v = hover || active ? TILE_H : 0;
        g.method_25290(texture, x, y, 0, v, TILE_W, TILE_H, TILE_W, TILE_H * 2);
        BidsDraw.untint(g);
        // The label is vertically centred: y + 13 - 4 places the roughly 8-pixel text in the
        // middle of the 26-pixel tile.
        g.method_51439(field_22793, class_2561.method_43471(key).method_27692(class_124.field_1067),
                x + 7, y + TILE_H / 2 - 4, enabled ? BidsDraw.C_TEXT : 0xFF8A93A3, true);
        if (enabled) hits.add(new Hit(x, y, TILE_W, TILE_H, action));
    }

    /**
     * Unlike tile, one shared texture is coloured per button, greyed when disabled, and the label
     * is centred and trimmed to the width minus 8 pixels of padding.
     */
    private void moveTile(class_332 g, int x, int y, class_2561 label, int color, boolean enabled,
                          int mx, int my, Runnable action) {
        boolean hover = enabled && inside(x, y, MOVE_W, MOVE_H, mx, my);
        BidsDraw.tint(g, enabled ? color : 0x555555);
        g.method_25290(BidsDraw.MOVE, x, y, 0, hover ? MOVE_H : 0, MOVE_W, MOVE_H, MOVE_W, MOVE_H * 2);
        BidsDraw.untint(g);
        g.method_25300(field_22793, BidsDraw.trim(field_22793, label, MOVE_W - 8), x + MOVE_W / 2, y + 8,
                enabled ? 0xFFFFFF : 0x9AA3B2);
        if (enabled) hits.add(new Hit(x, y, MOVE_W, MOVE_H, action));
    }

    /* --------------------------------- bid amount --------------------------------- */

    private void renderBid(class_332 g, BidsNetwork.StatePayload s, BidsNetwork.SeatInfo mine,
                           int right, int bottom, int mx, int my) {
        long min = BidsDraw.minimumBid(s);
        // value is -1 while the field is empty or unparsable, which fails the validity check
        // further down.
        long value = parsedInput();
        int x0 = right - BLOCK_W, y0 = bottom - TILE_H * 3 - 26;

        BidsDraw.box(g, x0, y0, BLOCK_W, 24, BidsDraw.C_GOLD, BidsDraw.C_PANEL);
        // An empty field shows the minimum bid as a grey prompt instead of a number.
        if (input.isEmpty()) {
            g.method_51439(field_22793, class_2561.method_43469("cobblebids.gui.min_bid", BidsGame.money(min)),
                    x0 + 6, y0 + 8, BidsDraw.C_MUTED, true);
        } else {
            g.method_51433(field_22793, BidsGame.money(value), x0 + 6, y0 + 8, BidsDraw.C_GOLD, true);
        }
        // Blinking caret: visible for 500 ms, then hidden for 500 ms.
        if ((class_156.method_658() / 500) % 2 == 0L) {
            // The caret position is measured on the value formatted with thousands separators, so
            // it follows the grouped digits.
            int cx = x0 + 6 + (input.isEmpty() ? 0 : field_22793.method_1727(String.format("%,d", value)));
            g.method_25294(cx, y0 + 6, cx + 1, y0 + 17, BidsDraw.C_GOLD);
        }

        String have = BidsGame.money(mine.money());
        // The player's own money is right-aligned inside the same box.
        g.method_51433(field_22793, have, x0 + BLOCK_W - 6 - field_22793.method_1727(have), y0 + 8, BidsDraw.C_MUTED, true);

        // The three step buttons fill the left, right and again left slots of a two-column grid (i
        // % 2, i / 2); the fourth slot holds the minimum button.
        long[] steps = {100, 500, 1_000};
        String[] labels = {"+100", "+500", "+1,000"};
        int[] colors = {0x6EA8FE, 0x9B7BF7, 0xF2B544};
        int ty = y0 + 26;
        for (int i = 0; i < 3; i++) {
            long step = steps[i];
            int x = x0 + (i % 2) * (MOVE_W + 2);
            int y = ty + (i / 2) * TILE_H;
            moveTile(g, x, y, class_2561.method_43470(labels[i]), colors[i], true, mx, my,
                    () -> {
                        // Steps start from the typed value, or if the field is empty from the high
                        // bid, falling back to the opening price when there is no bid yet. The sum
                        // is raised to min and capped at the player's money: high bid 1,200, min
                        // 1,300 and money 5,000 give max(1300, 1300) = 1,300 for +100.
                        long base = input.isEmpty()
                                ? (s.highBid() > 0 ? s.highBid() : s.openPrice()) : parsedInput();
                        setInput(Math.min(mine.money(), Math.max(min, base + step)));
                    });
        }
        moveTile(g, x0 + MOVE_W + 2, ty + TILE_H, class_2561.method_43471("cobblebids.gui.btn.min"),
                0x8FD3A8, true, mx, my, () -> setInput(min));

        // The confirm button is enabled only for an amount from min up to the player's money;
        // otherwise its label changes and it records no Hit.
        boolean valid = value >= min && value <= mine.money();
        class_2561 confirm = valid
                ? class_2561.method_43469("cobblebids.gui.btn.confirm", BidsGame.money(value))
                : class_2561.method_43471("cobblebids.gui.btn.confirm_empty");
        // The confirm keys call sendBid without this range check; sendBid only refuses an empty or
        // non-positive amount.
        moveTile(g, x0, ty + 2 * TILE_H, confirm, 0x3FCF6A, valid, mx, my, this::sendBid);
        moveTile(g, x0 + MOVE_W + 2, ty + 2 * TILE_H, class_2561.method_43471("cobblebids.gui.btn.back"),
                0xB0B0B0, true, mx, my, () -> view = View.MAIN);
    }

    /* ------------------------------------ hints ------------------------------------ */

    private void renderHints(class_332 g, BidsNetwork.StatePayload s, int right, int bottom, int mx, int my) {
        // The height is summed before drawing so the box can grow upward from bottom: 22 pixels
        // for the tabs, then 10 pixels per wrapped line plus spacing. These sums must stay in step
        // with the drawing loops below, or text overflows the box.
        int x0 = right - BLOCK_W, w = BLOCK_W, tw = w - 12;
        int h = 22;
        if (view == View.HINTS) {
            for (int i = 0; i < 3; i++) {
                // A hint not yet received shows a locked message whose argument comes from
                // BidsDraw.unlockCondition for that slot.
                class_2561 text = i < s.hints().size() ? s.hints().get(i)
                        : class_2561.method_43469("cobblebids.gui.locked_until", BidsDraw.unlockCondition(s, i));
                h += 10 + field_22793.method_1728(text, tw - 6).size() * 10 + 4;
            }
        } else {
            // The rules are seven translation keys, numbered 1 to 7.
            for (int i = 1; i <= 7; i++) h += field_22793.method_1728(rule(s, i), tw).size() * 10 + 3;
        }
        int y0 = bottom - h;
        BidsDraw.box(g, x0, y0, w, h, view == View.HINTS ? 0xFF6D5BD0 : BidsDraw.C_SKY, BidsDraw.C_PANEL);
        // Two equal tabs spanning the box width minus 3-pixel margins.
        int tabW = (w - 6) / 2;
        tab(g, x0 + 3, y0 + 3, tabW, class_2561.method_43471("cobblebids.gui.btn.hints"), view == View.HINTS,
                mx, my, () -> view = View.HINTS);
        tab(g, x0 + 3 + tabW, y0 + 3, tabW, class_2561.method_43471("cobblebids.gui.btn.rules"), view == View.RULES,
                mx, my, () -> view = View.RULES);

        int ly = y0 + 22;
        if (view == View.HINTS) {
            for (int i = 0; i < 3; i++) {
                // Hints arrive in order, so hint i is unlocked exactly when the list holds more
                // than i entries.
                boolean unlocked = i < s.hints().size();
                class_2561 head = class_2561.method_43469("cobblebids.gui.hint_title", i + 1).method_10852(unlocked
                        ? class_2561.method_43470(" ✔").method_27692(class_124.field_1060) : class_2561.method_43473());
                g.method_51439(field_22793, head, x0 + 6, ly, unlocked ? BidsDraw.C_TEXT : BidsDraw.C_MUTED, true);
                ly += 10;
                class_2561 text = unlocked ? s.hints().get(i)
                        : class_2561.method_43469("cobblebids.gui.locked_until", BidsDraw.unlockCondition(s, i));
                // wrap returns the y below the drawn text, so each section starts right after the
                // previous one.
                ly = BidsDraw.wrap(g, field_22793, text, x0 + 12, ly, tw - 6,
                        unlocked ? BidsDraw.C_PURPLE : BidsDraw.C_MUTED) + 4;
            }
        } else {
            for (int i = 1; i <= 7; i++) ly = BidsDraw.wrap(g, field_22793, rule(s, i), x0 + 6, ly, tw, BidsDraw.C_TEXT) + 3;
        }
    }

    /**
     * Every rule key receives the same three prices as arguments, so any rule text may mention the
     * opening, second-hint or third-hint price.
     */
    private static class_2561 rule(BidsNetwork.StatePayload s, int i) {
        return class_2561.method_43470("• ").method_10852(class_2561.method_43469("cobblebids.gui.rules." + i,
                BidsGame.money(s.openPrice()), BidsGame.money(s.hint2Price()), BidsGame.money(s.hint3Price())));
    }

    /**
     * Tabs record a Hit even when active, so clicking the active tab just sets the same view
     * again; the active tab gets a filled background and a 1-pixel underline on its bottom row.
     */
    private void tab(class_332 g, int x, int y, int w, class_2561 label, boolean active, int mx, int my, Runnable action) {
        boolean hover = inside(x, y, w, 14, mx, my);
        g.method_25294(x, y, x + w, y + 14, active ? 0xFF334155 : hover ? 0xFF1E293B : 0x00000000);
        if (active) g.method_25294(x, y + 13, x + w, y + 14, BidsDraw.C_GOLD);
        g.method_27534(field_22793, label, x + w / 2, y + 3, active ? 0xFFFFFF : 0x94A3B8);
        hits.add(new Hit(x, y, w, 14, action));
    }

    /* ----------------------------------- status ----------------------------------- */

    private void renderStatus(class_332 g, BidsNetwork.SeatInfo mine, int right, int bottom) {
        int x0 = right - BLOCK_W, w = BLOCK_W;
        // Spectators get a one-line box; seated players get 104 pixels: text rows at 6, 18 and 30,
        // then three rows of 17-pixel slots at 44, 63 and 82, ending at 99.
        int h = mine == null ? 22 : 104;
        int y0 = bottom - h;
        BidsDraw.box(g, x0, y0, w, h, BidsDraw.C_CYAN, BidsDraw.C_PANEL);
        if (mine == null) {
            g.method_51439(field_22793, class_2561.method_43471("cobblebids.gui.spectator"), x0 + 6, y0 + 7,
                    BidsDraw.C_MUTED, true);
            return;
        }
        g.method_51439(field_22793, class_2561.method_43469("cobblebids.gui.my_money", BidsGame.money(mine.money())),
                x0 + 6, y0 + 6, BidsDraw.C_GOLD, true);
        g.method_51439(field_22793, class_2561.method_43469("cobblebids.gui.my_pokemon", mine.received(), BidsGame.SLOTS),
                x0 + 6, y0 + 18, BidsDraw.C_SKY, true);
        // Once six Pokémon have been received, the gifting note replaces the maximum-bid line.
        class_2561 note = mine.received() >= BidsGame.SLOTS
                ? class_2561.method_43471("cobblebids.gui.full_can_gift")
                : class_2561.method_43469("cobblebids.gui.max_bid", BidsGame.money(mine.money()));
        g.method_51433(field_22793, BidsDraw.trim(field_22793, note, w - 12), x0 + 6, y0 + 30, BidsDraw.C_MUTED, true);

        int colW = (w - 14) / 2;
        // Six slots in two columns; slots beyond the player's list show a dash.
        for (int i = 0; i < BidsGame.SLOTS; i++) {
            int cx = x0 + 6 + (i % 2) * (colW + 2);
            int cy = y0 + 44 + (i / 2) * 19;
            BidsDraw.box(g, cx, cy, colW, 17, BidsDraw.C_EDGE, 0xFF1E293B);
            boolean has = i < mine.pokemon().size();
            class_2561 name = has ? mine.pokemon().get(i) : class_2561.method_43470("—");
            g.method_51433(field_22793, (i + 1) + ". " + BidsDraw.trim(field_22793, name, colW - 20), cx + 4, cy + 5,
                    has ? BidsDraw.C_TEXT : BidsDraw.C_MUTED, true);
        }
    }

    /* ---------------------------- recipient picker ---------------------------- */

    private void renderRecipients(class_332 g, BidsNetwork.StatePayload s, UUID me, int right, int bottom, int mx, int my) {
        // The picker is a 2x2 grid like the tiles, with a header box 30 pixels above it.
        int x0 = right - (MOVE_W + 2) * 2 - 2, y0 = bottom - PARTY_H * 2 - 2;
        BidsDraw.box(g, x0, y0 - 30, MOVE_W * 2 + 6, 26, BidsDraw.C_GOLD, BidsDraw.C_PANEL);
        g.method_51439(field_22793, class_2561.method_43471("cobblebids.gui.choose_recipient_short")
                .method_27692(class_124.field_1067), x0 + 6, y0 - 26, BidsDraw.C_GOLD, true);
        // The timer uses millisLeft, so it keeps counting down between state syncs.
        g.method_51439(field_22793, class_2561.method_43469("cobblebids.gui.paid", BidsGame.money(s.highBid()))
                .method_27693("  ⏱ " + BidsDraw.time(CobbleBidsClient.millisLeft())), x0 + 6, y0 - 15, BidsDraw.C_TEXT, true);

        List<BidsNetwork.SeatInfo> seats = s.seats();
        // Always four slots; slots without a seat are drawn greyed and record no Hit.
        for (int i = 0; i < BidsGame.MAX_PLAYERS; i++) {
            int x = x0 + (i % 2) * (PARTY_W + 2);
            int y = y0 + (i / 2) * (PARTY_H + 2);
            if (i >= seats.size()) {
                BidsDraw.tint(g, 0x555555);
                g.method_25290(BidsDraw.PARTY_SELECT, x, y, 0, 0, PARTY_W, PARTY_H, PARTY_W, PARTY_H * 2);
                BidsDraw.untint(g);
                continue;
            }
            BidsNetwork.SeatInfo seat = seats.get(i);
            // A seat holding six Pokémon can't receive more, so it is greyed and unclickable.
            boolean open = seat.received() < BidsGame.SLOTS;
            boolean hover = open && inside(x, y, PARTY_W, PARTY_H, mx, my);
            if (!open) BidsDraw.tint(g, 0x666666);
            g.method_25290(BidsDraw.PARTY_SELECT, x, y, 0, hover ? PARTY_H : 0, PARTY_W, PARTY_H, PARTY_W, PARTY_H * 2);
            BidsDraw.untint(g);
            class_7532.method_52722(g, BidsDraw.skin(seat.id()), x + 4, y + 4, 16);
            String name = BidsDraw.trim(field_22793, class_2561.method_43470(seat.name()), PARTY_W - 28);
            // The player's own seat name is highlighted.
            g.method_51433(field_22793, name, x + 24, y + 4, seat.id().equals(me) ? BidsDraw.C_CYAN : BidsDraw.C_TEXT, true);
            g.method_51433(field_22793, open ? seat.received() + "/" + BidsGame.SLOTS
                    : class_2561.method_43471("cobblebids.gui.full").getString(), x + 24, y + 14,
                    open ? BidsDraw.C_GREEN : BidsDraw.C_MUTED, true);
            // Clicking only sends the chosen seat's id; the picker stays up until a later state
            // sync changes the phase or winner.
            if (open) hits.add(new Hit(x, y, PARTY_W, PARTY_H,
                    () -> ClientPlayNetworking.send(new BidsNetwork.ChoosePayload(seat.id()))));
        }
    }

    /* --------------------------------------- input --------------------------------------- */

    private static boolean canBid(BidsNetwork.StatePayload s, BidsNetwork.SeatInfo mine) {
        // Bidding needs a seat, the BIDDING phase, and not already holding the high bid; that last
        // test compares the seat name with highBidder.
        return mine != null && s.phase() == BidsGame.Phase.BIDDING.ordinal()
                && !mine.name().equals(s.highBidder());
    }

    private long parsedInput() {
        try {
            // -1 marks no usable amount, both for an empty field and for text that does not parse.
            return input.isEmpty() ? -1 : Long.parseLong(input);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void setInput(long value) {
        // Zero or negative values clear the field rather than showing 0; a player with no money
        // who presses +100 gets min(0, ...) = 0 and an empty field.
        input = value > 0 ? Long.toString(value) : "";
    }

    private void sendBid() {
        long value = parsedInput();
        if (value <= 0) return; // empty field bids nothing
        ClientPlayNetworking.send(new BidsNetwork.BidPayload(value));
        // The field is cleared after sending; the view stays BID until a frame finds canBid false.
        input = "";
    }

    private static boolean inside(int x, int y, int w, int h, double mx, double my) {
        // Half-open on the right and bottom edges, so rectangles that touch never both match one
        // point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; other buttons go straight to the superclass.
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        // Iterates backwards so the control drawn last, which lies on top, wins.
        for (int i = hits.size() - 1; i >= 0; i--) {
            Hit h = hits.get(i);
            if (inside(h.x(), h.y(), h.w(), h.h(), mouseX, mouseY)) {
                // Only one action runs per click, and the click sound plays only when something
                // was hit.
                h.action().run();
                class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        // Accepts only digits, only in the bid view and only up to 12 of them; a leading zero is
        // dropped but still reported as handled.
        if (view == View.BID && Character.isDigit(c) && input.length() < 12) {
            if (!input.isEmpty() || c != '0') input += c;
            return true;
        }
        return super.method_25400(c, modifiers);
    }

    @Override
    public boolean method_25404(int key, int scanCode, int modifiers) {
        if (view == View.BID) {
            // Handled keys return true so the superclass does not also act on them; this one
            // removes the last digit.
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                if (!input.isEmpty()) input = input.substring(0, input.length() - 1);
                return true;
            }
            // Either of these keys submits the bid, skipping the range check the confirm button
            // applies.
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                sendBid();
                return true;
            }
        }
        // This key first returns to MAIN from any sub-view; only from MAIN does it reach the
        // superclass.
        if (key == GLFW.GLFW_KEY_ESCAPE && view != View.MAIN) { view = View.MAIN; return true; }
        // The key that opens the menu also closes it.
        if (CobbleBidsClient.isOpenKey(key, scanCode)) { method_25419(); return true; }
        // Movement keys are forwarded on press here and on release in the method below, so a
        // binding never stays held after its key is let go.
        if (movement(key, scanCode, true)) return true;
        return super.method_25404(key, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int key, int scanCode, int modifiers) {
        if (movement(key, scanCode, false)) return true;
        return super.method_16803(key, scanCode, modifiers);
    }

    /** The menu never pauses the game, so movement keys keep working while it is open. */
    private boolean movement(int key, int scanCode, boolean down) {
        class_315 options = class_310.method_1551().field_1690;
        // The seven bindings to forward; a match sets that key's pressed state to down.
        for (class_304 mapping : new class_304[]{options.field_1894, options.field_1881, options.field_1913,
                options.field_1849, options.field_1903, options.field_1832, options.field_1867}) {
            if (mapping.method_1417(key, scanCode)) {
                class_304.method_1416(class_3675.method_15985(key, scanCode), down);
                return true;
            }
        }
        return false;
    }
}
