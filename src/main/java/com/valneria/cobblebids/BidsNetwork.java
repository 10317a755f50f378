/*
 * Declares the packets shared by the auction server and the bid screen and registers them: a full
 * game snapshot, a feedback line and an open-screen signal go to the client, and a bid amount and
 * a recipient choice come back. Each payload pairs a type id under the cobblebids namespace with a
 * codec. The snapshot uses a hand-written write and read whose field order is its wire format.
 * register must run before any of these are sent, and its two receivers only hand incoming packets
 * to the running game, which does all checking.
 */
package com.valneria.cobblebids;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_8824;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The packets exchanged between the auction on the server and the bid screen on the client.
 */
public final class BidsNetwork {
    /** {@link FeedbackPayload#kind} values. */
    public static final int FEEDBACK_OK = 0;
    /**
     * Plain ints on the wire; the client must read them with the same numbers.
     */
    public static final int FEEDBACK_ERROR = 1;
    public static final int FEEDBACK_INFO = 2;

    private BidsNetwork() {
    }

    /**
     * All packet ids share the cobblebids namespace, so the path alone must be unique across the
     * types below.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(CobbleBids.MOD_ID, path);
    }

    /** A list of text components, sent through the component stream codec. */
    private static final class_9139<class_9129, List<class_2561>> COMPONENTS =
        class_8824.field_48540.method_56433(class_9135.method_56363());

    // ─────────────────────────────── payloads ───────────────────────────────

    /**
     * The whole picture of the game, sent as a snapshot rather than a diff.
     */
    public record StatePayload(
        int phase,
        int round,
        int totalRounds,
        long highBid,
        /** {@code ""} when nobody has bid this round. */
        String highBidder,
        long openPrice,
        /** The two hint price thresholds. */
        long hint2Price,
        long hint3Price,
        int ticksLeft,
        List<class_2561> hints,
        List<SeatInfo> seats,
        UUID winner,
        /** The current lot's reveal, once it has been given away. */
        Reveal reveal
    ) implements class_8710 {
        public static final class_8710.class_9154<StatePayload> TYPE =
            new class_8710.class_9154<>(BidsNetwork.id("state"));

        /**
         * Encodes with write and decodes with read, so those two must list fields in the same
         * order and with the same encodings.
         */
        public static final class_9139<class_9129, StatePayload> CODEC =
            class_9139.method_56437((buf, payload) -> payload.write(buf), StatePayload::read);

        /**
         * Sent by stop: the NONE ordinal, zeros, "" for the high bidder, empty lists and no winner
         * or reveal, so every field still encodes.
         */
        public static StatePayload none() {
            return new StatePayload(
                BidsGame.Phase.NONE.ordinal(), 0, 0, 0, "", 0, 0, 0, 0, List.of(), List.of(), null, null
            );
        }

        /**
         * Field order here is the wire format: phase, round, totals and prices, hints, seats, then
         * the optional winner and reveal.
         */
        private void write(class_9129 buf) {
            buf.method_10804(this.phase);
            buf.method_10804(this.round);
            buf.method_10804(this.totalRounds);
            buf.method_10791(this.highBid);
            // Strings are written without a presence flag, which is why an absent high bidder is
            // sent as "" and never null.
            buf.method_10814(this.highBidder);
            buf.method_10791(this.openPrice);
            buf.method_10791(this.hint2Price);
            buf.method_10791(this.hint3Price);
            buf.method_10804(this.ticksLeft);
            COMPONENTS.encode(buf, this.hints);
            // A count prefix lets read rebuild exactly that many seats.
            buf.method_10804(this.seats.size());
            for (var seat : this.seats) {
                buf.method_10797(seat.id);
                buf.method_10814(seat.name);
                buf.method_10791(seat.money);
                buf.method_52964(seat.online);
                COMPONENTS.encode(buf, seat.pokemon);
            }
            // Nullable fields get a boolean first and the value only when it is true; read checks
            // the same boolean.
            buf.method_52964(this.winner != null);
            if (this.winner != null) buf.method_10797(this.winner);
            buf.method_52964(this.reveal != null);
            if (this.reveal != null) {
                buf.method_10812(this.reveal.species());
                buf.method_52964(this.reveal.shiny());
                buf.method_10804(this.reveal.level());
                buf.method_10814(this.reveal.recipient());
                buf.method_10814(this.reveal.buyer());
                buf.method_10791(this.reveal.price());
            }
        }

        /**
         * Must mirror write step for step; any change to one side has to be made to the other.
         */
        private static StatePayload read(class_9129 buf) {
            int phase = buf.method_10816();
            int round = buf.method_10816();
            int totalRounds = buf.method_10816();
            long highBid = buf.method_10792();
            var highBidder = buf.method_19772();
            long openPrice = buf.method_10792();
            long hint2Price = buf.method_10792();
            long hint3Price = buf.method_10792();
            int ticksLeft = buf.method_10816();
            var hints = COMPONENTS.decode(buf);
            int seatCount = buf.method_10816();
            var seats = new ArrayList<SeatInfo>(seatCount);
            for (int i = 0; i < seatCount; i++) {
                // Java evaluates constructor arguments left to right, so these reads follow
                // write's per-seat order: id, name, money, online, names.
                seats.add(new SeatInfo(
                    buf.method_10790(),
                    buf.method_19772(),
                    buf.method_10792(),
                    buf.readBoolean(),
                    COMPONENTS.decode(buf)
                ));
            }
            var winner = buf.readBoolean() ? buf.method_10790() : null;
            // The same left-to-right evaluation keeps the Reveal fields in write's order.
            var reveal = buf.readBoolean()
                ? new Reveal(
                buf.method_10810(),
                buf.readBoolean(),
                buf.method_10816(),
                buf.method_19772(),
                buf.method_19772(),
                buf.method_10792()
            )
                : null;
            return new StatePayload(
                phase,
                round,
                totalRounds,
                highBid,
                highBidder,
                openPrice,
                hint2Price,
                hint3Price,
                ticksLeft,
                hints,
                seats,
                winner,
                reveal
            );
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * One participant. {@code pokemon} holds display names, not {@code Pokemon} objects.
     */
    public record SeatInfo(
        UUID id,
        String name,
        long money,
        boolean online,
        List<class_2561> pokemon
    ) {
        /** How many pokemon this seat has received. */
        public int received() {
            // Equals the number of pokemon the seat has won, the count the server compares with
            // SLOTS.
            return this.pokemon.size();
        }
    }

    /**
     * Filled by give: buyer "" and price 0 mean the pokemon was placed without a sale.
     */
    public record Reveal(
        class_2960 species,
        boolean shiny,
        int level,
        String recipient,
        /** Empty when nobody bought it. */
        String buyer,
        long price
    ) {
    }

    /** A feedback line for the screen, with one of the {@code FEEDBACK_} kinds. */
    public record FeedbackPayload(class_2561 message, int kind) implements class_8710 {
        public static final class_8710.class_9154<FeedbackPayload> TYPE =
            new class_8710.class_9154<>(BidsNetwork.id("feedback"));

        /**
         * Encodes message then kind, and decodes them back in the same order into the constructor.
         */
        public static final class_9139<class_9129, FeedbackPayload> CODEC =
            class_9139.method_56435(
                class_8824.field_48540,
                FeedbackPayload::message,
                class_9135.field_48550,
                FeedbackPayload::kind,
                FeedbackPayload::new
            );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /** Tells the client to open the bid screen. */
    public record OpenScreenPayload() implements class_8710 {
        /**
         * The record has no fields, so one shared instance serves every send and every decode.
         */
        public static final OpenScreenPayload INSTANCE = new OpenScreenPayload();

        public static final class_8710.class_9154<OpenScreenPayload> TYPE =
            new class_8710.class_9154<>(BidsNetwork.id("open_screen"));

        public static final class_9139<ByteBuf, OpenScreenPayload> CODEC =
            class_9139.method_56431(INSTANCE);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * The amount is only a request: BidsGame.bid checks it against the minimum and the bidder's
     * money.
     */
    public record BidPayload(long amount) implements class_8710 {
        public static final class_8710.class_9154<BidPayload> TYPE =
            new class_8710.class_9154<>(BidsNetwork.id("bid"));

        public static final class_9139<ByteBuf, BidPayload> CODEC =
            class_9139.method_56434(
                class_9135.field_48551,
                BidPayload::amount,
                BidPayload::new
            );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    /**
     * The chosen seat's player id; BidsGame.choose rejects ids that are not seated or have no
     * room.
     */
    public record ChoosePayload(UUID recipient) implements class_8710 {
        public static final class_8710.class_9154<ChoosePayload> TYPE =
            new class_8710.class_9154<>(BidsNetwork.id("choose"));

        public static final class_9139<ByteBuf, ChoosePayload> CODEC =
            class_9139.method_56434(
                class_4844.field_48453,
                ChoosePayload::recipient,
                ChoosePayload::new
            );

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return TYPE;
        }
    }

    public static void register() {
        // Server-to-client types first, then client-to-server; a type must be registered in its
        // direction before it can be sent.
        PayloadTypeRegistry.playS2C().register(StatePayload.TYPE, StatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FeedbackPayload.TYPE, FeedbackPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenScreenPayload.TYPE, OpenScreenPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(BidPayload.TYPE, BidPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ChoosePayload.TYPE, ChoosePayload.CODEC);

        // With no game running, a bid gets an error line back; otherwise every check is left to
        // BidsGame.bid.
        ServerPlayNetworking.registerGlobalReceiver(BidPayload.TYPE, (payload, context) -> {
            var game = BidsGame.get();
            if (game == null) {
                ServerPlayNetworking.send(
                    context.player(),
                    new FeedbackPayload(class_2561.method_43471("cobblebids.error.no_game"), FEEDBACK_ERROR)
                );
                return;
            }
            game.bid(context.player(), payload.amount());
        });

        ServerPlayNetworking.registerGlobalReceiver(ChoosePayload.TYPE, (payload, context) -> {
            var game = BidsGame.get();
            // A choice with no game running is dropped without a reply.
            if (game != null) game.choose(context.player(), payload.recipient());
        });
    }
}
