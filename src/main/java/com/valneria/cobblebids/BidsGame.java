/*
 * Holds at most one auction in a static slot: start validates the settings, rolls a deck with one
 * lot per round and begins round one, and stop drops the game and sends every client an empty
 * snapshot. Something outside must call tick on the active game once per server tick. Each expired
 * countdown moves the game from BIDDING to CHOOSING or straight to REVEAL, then to the next round
 * or to FINISHED. Bids and recipient choices come in through bid and choose, which check phase,
 * seat and funds before changing anything. After each change one snapshot is built and sent to the
 * online seated players and to BidsWorld, and won pokemon wait in a queue until their recipient is
 * online; that queue outlives the game that filled it.
 */
package com.valneria.cobblebids;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * The authoritative auction state. It lives in memory only.
 */
public final class BidsGame {
    /** Pokemon that can be won per player. */
    public static final int SLOTS = 6;
    /** The level every pokemon is given. */
    public static final int LEVEL = 90;
    /** Most players a game can seat. */
    public static final int MAX_PLAYERS = 4;

    /** Bidding time, restarted by every bid. */
    private static final int BID_TICKS = 300;
    /** Time the winner has to pick a recipient. */
    private static final int CHOOSE_TICKS = 600;
    /** How long the reveal is shown before the next round. */
    private static final int REVEAL_TICKS = 160;
    /** Time to read the final standings at the end of the game. */
    private static final int FINISHED_TICKS = 20 * 60;

    /**
     * Set by start and cleared only by stop; a FINISHED game stays here until its countdown calls
     * stop, and start may replace it during that time.
     */
    private static BidsGame active;

    /** Where the game is. */
    public enum Phase {
        /**
         * The ordinal is what the snapshot carries, so reordering these constants changes the
         * numbers clients receive.
         */
        NONE, BIDDING, CHOOSING, REVEAL, FINISHED
    }

    /** Mutable server-side record of one participant. */
    private static final class Seat {
        final UUID id;
        final String name;
        /**
         * Starts at the game's money for every seat and is lowered only when this seat wins a bid,
         * by the winning amount.
         */
        long money;
        /** Display names of the pokemon received. */
        final List<class_2561> pokemon = new ArrayList<>();

        Seat(class_3222 player, long money) {
            this.id = player.method_5667();
            this.name = player.method_7334().getName();
            this.money = money;
        }

        /**
         * openSeats, the choose check and the end-of-game test all read this count of received
         * names.
         */
        boolean full() {
            return this.pokemon.size() >= BidsGame.SLOTS;
        }
    }

    private final MinecraftServer server;
    private final List<Seat> seats = new ArrayList<>();
    private final long openPrice;
    private final long hint2Price;
    private final long hint3Price;
    /**
     * Read by round number, one lot per round; start refuses to create a game unless it holds at
     * least seats × SLOTS lots, which is every round the game can play.
     */
    private final List<BidsPool.Lot> deck;

    /**
     * Won pokemon not yet placed, by recipient. Shared by every game, so dropping or replacing a
     * game keeps them; only a server stop clears it.
     */
    static final Map<UUID, List<Pokemon>> undelivered = new HashMap<>();
    private final Random random = new Random();

    private Phase phase = Phase.NONE;
    private int round;
    /**
     * Counts down once per tick; reaching zero calls timeUp for the current phase.
     */
    private int ticksLeft;
    /**
     * How many of the lot's hints the snapshot shows, taken from the front; once give sets it to 3
     * the lot must carry at least three hints for buildState's subList.
     */
    private int unlockedHints;
    /** Ticks since the game started; drives the once-a-second delivery and state sync. */
    private int clock;

    private BidsPool.Lot lot;
    /**
     * Zero, with highBidder null, until the first accepted bid of a round.
     */
    private long highBid;
    private Seat highBidder;
    /**
     * Set only when bidding closes with a bidder; stays null for a pokemon forced on a random
     * seat, which is how give tells the two apart.
     */
    private Seat winner;
    private BidsNetwork.Reveal reveal;

    private BidsGame(
            MinecraftServer server,
            List<class_3222> players,
            long money,
            long openPrice,
            long hint2,
            long hint3,
            List<BidsPool.Lot> deck
    ) {
        this.server = server;
        // Seats keep the order of the players list, which sets the order of announcements,
        // standings and snapshot seats.
        for (class_3222 player : players) this.seats.add(new Seat(player, money));
        this.openPrice = openPrice;
        this.hint2Price = hint2;
        this.hint3Price = hint3;
        this.deck = deck;
    }

    public static BidsGame get() {
        return active;
    }

    /**
     * @return null on success, otherwise the reason it refused to start
     */
    public static class_2561 start(
            MinecraftServer server,
            List<class_3222> players,
            long money,
            long openPrice,
            long hint2Price,
            long hint3Price
    ) {
        // A finished game can be replaced even while its final standings are still showing.
        if (active != null && active.phase != Phase.FINISHED) {
            return class_2561.method_43471("cobblebids.error.running");
        }
        // Between 1 and MAX_PLAYERS players; e.g. 5 players are refused.
        if (players.isEmpty() || players.size() > MAX_PLAYERS) {
            return class_2561.method_43469("cobblebids.error.player_count", MAX_PLAYERS);
        }
        // Equal hint prices are allowed; a bid then unlocks both at once.
        if (hint3Price < hint2Price) {
            return class_2561.method_43471("cobblebids.error.hint_order");
        }

        var deck = BidsPool.roll(new Random());
        // Every round hands out one pokemon and each seat takes SLOTS, so 3 players need 18 lots.
        if (deck.size() < players.size() * SLOTS) {
            return class_2561.method_43469("cobblebids.error.pool", deck.size());
        }

        active =
            new BidsGame(server, players, money, openPrice, hint2Price, hint3Price, deck);
        active.announce(class_2561
            .method_43469("cobblebids.msg.started", money(money), money(openPrice))
            .method_27692(class_124.field_1065));
        // Round one starts at once, so the bidding countdown runs from the first tick after start.
        active.nextRound();
        return null;
    }

    /** Throw the game away without awarding anything. */
    public static void stop() {
        // Cleared before anything is sent, so a tick that reached stop through timeUp sees it is
        // no longer active and returns.
        var game = active;
        if (game == null) return;
        active = null;
        game.sendToSeats(BidsNetwork.StatePayload.none());
        BidsWorld.update(game.server, BidsNetwork.StatePayload.none());
    }

    // ───────────────────────────── clock ─────────────────────────────

    public void tick() {
        // Decrement first: a countdown of 300 runs out on the 300th call.
        if (--this.ticksLeft <= 0) {
            this.timeUp();
            if (active != this) return; // stop() ran inside the handler
        }
        // Once a second, deliver queued pokemon and resync everyone.
        if (++this.clock % 20 == 0) {
            // The clock counts every tick, including one that changed phase, so delivery and sync
            // happen on every 20th call whatever the phase.
            deliverPending(this.server);
            this.sendState();
        }
    }

    private void timeUp() {
        switch (this.phase) {
            case BIDDING -> this.endBidding();
            // The winner did not choose: they keep it, or a random open seat gets it if theirs is full.
            case CHOOSING -> this.give(this.winner.full() ? this.randomOpenSeat() : this.winner);
            case REVEAL -> {
                // Each round fills one open slot, so once every seat holds SLOTS all rounds are
                // used; e.g. 2 players finish after round 12.
                if (this.seats.stream().allMatch(Seat::full)) this.finish();
                else this.nextRound();
            }
            // The standings stay up for FINISHED_TICKS, then the game is dropped.
            case FINISHED -> stop();
            case NONE -> {
            }
        }
    }

    // ───────────────────────────── rounds ─────────────────────────────

    private void nextRound() {
        // round starts at 0, so the first call plays round 1 from deck index 0; nextRound is only
        // reached while a seat is open, which keeps the index below the deck size.
        this.round++;
        this.lot = this.deck.get(this.round - 1);
        this.highBid = 0;
        this.winner = null;
        this.highBidder = null;
        this.reveal = null;
        this.unlockedHints = 0; // hints are bought, not given away

        this.setPhase(Phase.BIDDING, BID_TICKS);
        this.announce(class_2561
            .method_43469("cobblebids.msg.round", this.round, this.totalRounds())
            .method_27692(class_124.field_1075));
        this.sendState();
    }

    private void endBidding() {
        // Nobody bid: a random open seat gets the lot free, no money moves and winner stays null,
        // so the reveal shows no buyer.
        if (this.highBidder == null) {
            var lucky = this.randomOpenSeat();
            this.feedbackAll(
                class_2561.method_43469("cobblebids.msg.no_bids", lucky.name),
                BidsNetwork.FEEDBACK_INFO
            );
            this.give(lucky);
            return;
        }

        this.winner = this.highBidder;
        // Payment is taken only here, after bid checked the amount against this seat's money.
        this.winner.money -= this.highBid;

        var sold =
            class_2561.method_43469("cobblebids.msg.sold", this.winner.name, money(this.highBid));
        this.announce(sold.method_27661().method_27692(class_124.field_1065));
        this.feedbackAll(sold, BidsNetwork.FEEDBACK_INFO);

        var open = this.openSeats();
        // With one open seat, e.g. the last seat left with room, the pokemon goes there without a
        // CHOOSING phase.
        if (open.size() == 1) {
            // Only one seat can take it, so there is nothing to choose.
            this.give(open.get(0));
            return;
        }

        this.setPhase(Phase.CHOOSING, CHOOSE_TICKS);
        this.sendState();

        // An offline winner gets no screen; CHOOSE_TICKS then runs out and timeUp places the
        // pokemon.
        var player = this.online(this.winner);
        if (player != null) ServerPlayNetworking.send(player, BidsNetwork.OpenScreenPayload.INSTANCE);
    }

    private void give(Seat recipient) {
        // Every pokemon is made at LEVEL with the lot's shiny flag, whether bought or forced.
        var pokemon = this.lot.species().create(LEVEL);
        pokemon.setShiny(this.lot.shiny());

        var name = class_2561.method_43473();
        if (this.lot.shiny()) {
            name.method_10852(class_2561.method_43470("★ ").method_27692(class_124.field_1065));
        }
        name.method_10852(this.lot.species().getTranslatedName());
        // Added at once, even if delivery waits, because full() counts these names.
        recipient.pokemon.add(name);

        // Queued under the recipient's id and flushed right away if they are online; otherwise the
        // once-a-second pass in tick keeps retrying.
        undelivered.computeIfAbsent(recipient.id, id -> new ArrayList<>()).add(pokemon);
        deliverPending(this.server);

        this.reveal = new BidsNetwork.Reveal(
            this.lot.species().getResourceIdentifier(),
            this.lot.shiny(),
            LEVEL,
            recipient.name,
            // Forced pokemon have no buyer.
            this.winner == null ? "" : this.winner.name,
            this.winner == null ? 0 : this.highBid
        );
        // The reveal shows all three hints, whatever the bids unlocked.
        this.unlockedHints = 3;
        // After REVEAL_TICKS, timeUp starts the next round or finishes the game.
        this.setPhase(Phase.REVEAL, REVEAL_TICKS);

        this.announce(class_2561
            .method_43469(
                this.lot.shiny() ? "cobblebids.msg.reveal_shiny" : "cobblebids.msg.reveal",
                name,
                LEVEL,
                recipient.name
            )
            .method_27692(class_124.field_1076));
        this.sendState();
    }

    private void finish() {
        this.setPhase(Phase.FINISHED, FINISHED_TICKS);
        this.announce(class_2561.method_43471("cobblebids.msg.finished").method_27692(class_124.field_1065));

        // One chat line per seat in seat order, shaped like "Name: A, B  (2,500 ฿)" with the
        // pokemon names in the order won.
        for (var seat : this.seats) {
            var line = class_2561.method_43470(seat.name + ": ").method_27692(class_124.field_1054);
            for (int i = 0; i < seat.pokemon.size(); i++) {
                if (i > 0) line.method_10852(class_2561.method_43470(", ").method_27692(class_124.field_1080));
                line.method_10852(seat.pokemon.get(i).method_27661().method_27692(class_124.field_1068));
            }
            line.method_10852(class_2561.method_43470("  (" + money(seat.money) + ")")
                .method_27692(class_124.field_1080));
            this.announce(line);
        }
        this.sendState();
    }

    /**
     * Phase and countdown always change together, so every phase starts with its own time limit.
     */
    private void setPhase(Phase phase, int ticks) {
        this.phase = phase;
        this.ticksLeft = ticks;
    }

    // ───────────────────────────── player input ─────────────────────────────

    /** Validates the bid on the server, then makes it the high bid. */
    public void bid(class_3222 player, long amount) {
        var seat = this.seat(player.method_5667());
        class_2561 error = null;

        // The checks run in this order and only the first failure is reported; e.g. a non-player
        // always gets not_player, even outside bidding, and the current high bidder cannot raise
        // their own bid.
        if (seat == null) error = class_2561.method_43471("cobblebids.error.not_player");
        else if (this.phase != Phase.BIDDING) error = class_2561.method_43471("cobblebids.error.closed");
        else if (seat == this.highBidder) error = class_2561.method_43471("cobblebids.error.already_highest");
        else if (amount < this.minimumBid())
            error = class_2561.method_43469("cobblebids.error.too_low", money(this.minimumBid()));
        else if (amount > seat.money)
            error = class_2561.method_43469("cobblebids.error.no_money", money(seat.money));

        if (error != null) {
            feedback(player, error, BidsNetwork.FEEDBACK_ERROR);
            return;
        }

        // Outbid seats lose nothing, since money is only taken when bidding closes.
        this.highBid = amount;
        this.highBidder = seat;
        this.ticksLeft = BID_TICKS; // every bid restarts the countdown

        // Hint 1 is free. The others unlock as the bid crosses their threshold, and stay unlocked.
        int unlocked =
            1 + (amount >= this.hint2Price ? 1 : 0) + (amount >= this.hint3Price ? 1 : 0);
        // E.g. hint prices 500 and 1,000: a bid of 700 unlocks 1+1+0 = 2 hints, a bid of 1,000
        // unlocks all 3.
        this.unlockedHints = Math.max(this.unlockedHints, unlocked);

        feedback(player, class_2561.method_43469("cobblebids.msg.bid_ok", money(amount)), BidsNetwork.FEEDBACK_OK);
        var others = class_2561.method_43469("cobblebids.msg.bid_other", seat.name, money(amount));
        // The bidder got the OK line above; every other online seat gets the info line.
        for (var s : this.seats) {
            var online = this.online(s);
            if (online != null && s != seat) feedback(online, others, BidsNetwork.FEEDBACK_INFO);
        }
        this.sendState();
    }

    public void choose(class_3222 player, UUID recipientId) {
        // Only the winner, and only while CHOOSING runs; once give moves the game to REVEAL a
        // repeated choice is refused here.
        if (this.phase != Phase.CHOOSING || this.winner == null
                || !this.winner.id.equals(player.method_5667())) {
            feedback(player, class_2561.method_43471("cobblebids.error.not_choosing"), BidsNetwork.FEEDBACK_ERROR);
            return;
        }
        var recipient = this.seat(recipientId);
        // Any seat with room may be chosen, the winner's own included; an unknown id gets the same
        // error as a full seat.
        if (recipient == null || recipient.full()) {
            feedback(player, class_2561.method_43471("cobblebids.error.recipient_full"), BidsNetwork.FEEDBACK_ERROR);
            return;
        }
        this.give(recipient);
    }

    /** Sends the current state to one player and opens their screen. */
    public void openFor(class_3222 player) {
        // State first, so the screen opens on current data.
        ServerPlayNetworking.send(player, this.buildState());
        ServerPlayNetworking.send(player, BidsNetwork.OpenScreenPayload.INSTANCE);
    }

    // ───────────────────────────── helpers ─────────────────────────────

    public boolean isSeated(UUID id) {
        return this.seat(id) != null;
    }

    private long minimumBid() {
        // E.g. open price 100: the first bid must be at least 100, and after a bid of 250 the next
        // must be at least 251.
        return this.highBidder == null ? this.openPrice : this.highBid + 1;
    }

    private int totalRounds() {
        // One round per slot: 4 seats give 24 rounds.
        return this.seats.size() * SLOTS;
    }

    private Seat seat(UUID id) {
        for (var seat : this.seats) if (seat.id.equals(id)) return seat;
        return null;
    }

    private List<Seat> openSeats() {
        // A fresh list in seat order, so callers may index it without touching seats.
        var open = new ArrayList<Seat>();
        for (var seat : this.seats) if (!seat.full()) open.add(seat);
        return open;
    }

    private Seat randomOpenSeat() {
        var open = this.openSeats();
        // Callers reach this only while some seat is open, since Random.nextInt throws on a bound
        // of zero.
        return open.get(this.random.nextInt(open.size()));
    }

    private class_3222 online(Seat seat) {
        // Looks the seat's id up among connected players; null means offline, and every caller
        // checks for that.
        return this.server.method_3760().method_14602(seat.id);
    }

    /**
     * Place every queued pokemon for recipients who are online; the rest stay queued for a later
     * call.
     */
    static void deliverPending(MinecraftServer server) {
        // An entry leaves the map only when its recipient is online, and then all their queued
        // pokemon are stored in one go.
        undelivered.entrySet().removeIf(entry -> {
            var player = server.method_3760().method_14602(entry.getKey());
            if (player == null) return false;
            for (var pokemon : entry.getValue()) store(player, pokemon);
            return true;
        });
    }

    /**
     * Put a pokemon in the player's party if there is room, otherwise in their PC.
     */
    private static void store(class_3222 player, Pokemon pokemon) {
        var storage = Cobblemon.INSTANCE.getStorage();
        var party = storage.getParty(player);
        // The add result decides where it went: false sends the pokemon on to the PC below.
        boolean toParty = party.add(pokemon);
        // Logs what was given and where it landed.
        CobbleBids.LOGGER.info(
            "Gave {}{} Lv.{} to {} ({})",
            pokemon.getShiny() ? "shiny " : "",
            pokemon.getSpecies().getName(),
            pokemon.getLevel(),
            player.method_7334().getName(),
            toParty ? "party" : "PC"
        );
        if (toParty) return;

        storage.getPC(player).add(pokemon);
        // Only a PC placement sends the player a chat message.
        player.method_43496(class_2561
            .method_43469("cobblebids.msg.to_pc", pokemon.getSpecies().getTranslatedName())
            .method_27692(class_124.field_1054));
    }

    private BidsNetwork.StatePayload buildState() {
        // Each seat's name list is copied with List.copyOf, so names added later do not change a
        // snapshot already built.
        var infos = new ArrayList<BidsNetwork.SeatInfo>(this.seats.size());
        for (var seat : this.seats) {
            infos.add(new BidsNetwork.SeatInfo(
                seat.id,
                seat.name,
                seat.money,
                this.online(seat) != null,
                List.copyOf(seat.pokemon)
            ));
        }

        // The first unlockedHints hints of the current lot, copied; empty when no lot has been
        // dealt.
        var hints = this.lot == null ? List.<class_2561>of() : List.copyOf(this.lot.hints().subList(0, this.unlockedHints));

        // ticksLeft is clamped at zero, a missing high bidder is sent as "", and winner and reveal
        // may be null.
        return new BidsNetwork.StatePayload(
            this.phase.ordinal(),
            this.round,
            this.totalRounds(),
            this.highBid,
            this.highBidder == null ? "" : this.highBidder.name,
            this.openPrice,
            this.hint2Price,
            this.hint3Price,
            Math.max(0, this.ticksLeft),
            hints,
            infos,
            this.winner == null ? null : this.winner.id,
            this.reveal
        );
    }

    private void sendState() {
        var state = this.buildState();
        // The same snapshot goes to online seats and to BidsWorld.
        this.sendToSeats(state);
        BidsWorld.update(this.server, state);
    }

    private void sendToSeats(class_8710 payload) {
        for (var seat : this.seats) {
            // Offline seats are skipped; they catch up from the next once-a-second sync after they
            // return, or from openFor.
            var player = this.online(seat);
            if (player != null) ServerPlayNetworking.send(player, payload);
        }
    }

    private void announce(class_2561 message) {
        for (var seat : this.seats) {
            var player = this.online(seat);
            if (player != null) player.method_43496(message);
        }
    }

    private static void feedback(class_3222 player, class_2561 message, int kind) {
        ServerPlayNetworking.send(player, new BidsNetwork.FeedbackPayload(message, kind));
    }

    private void feedbackAll(class_2561 message, int kind) {
        this.sendToSeats(new BidsNetwork.FeedbackPayload(message, kind));
    }

    public static String money(long amount) {
        // Locale.ROOT groups digits with commas, e.g. 1234567 becomes "1,234,567 ฿" on every
        // server.
        return String.format(Locale.ROOT, "%,d ฿", amount);
    }
}
