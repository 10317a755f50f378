/*
 * Mod entry point that registers the bid terminal block and its item plus two op-only marker
 * items, then wires server events and the /cobblebids command tree to the single game returned by
 * BidsGame.get(). Each server tick advances the running game, if there is one, or else delivers
 * pokemon an earlier game still holds for an offline winner, and then always runs BidsWorld.tick;
 * server shutdown ends any game and drops that queue. Entities tagged cobblebids_showcase open
 * the bidding menu when used, and entities tagged as showcase or board reject attacks. Punching a
 * block while holding a marker hands the removal to MarkerItem.remove. The open command and the
 * showcase entity both go through openMenu, which checks that a game exists and that the player is
 * seated before calling openFor.
 */
package com.valneria.cobblebids;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CobbleBids implements ModInitializer {
    public static final String MOD_ID = "cobblebids";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Created in a static initializer, so the block is registered as soon as this class loads; the
     * lambda passed to method_9631 yields 5 for every block state.
     */
    public static final class_2248 BID_TERMINAL = class_2378.method_10230(class_7923.field_41175,
        class_2960.method_60655(MOD_ID, "bid_terminal"),
        new BidTerminalBlock(class_4970.class_2251.method_9637()
            .method_31710(class_3620.field_16025).method_9632(2.5f).method_29292()
            .method_9626(class_2498.field_11533).method_9631(state -> 5).method_22488()));

    /**
     * Wraps BID_TERMINAL under the same bid_terminal identifier, so it must stay declared after
     * that field: static fields initialize in textual order, and BID_TERMINAL would still be null
     * here otherwise.
     */
    public static final class_1792 BID_TERMINAL_ITEM = class_2378.method_10230(class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "bid_terminal"),
        new class_1747(BID_TERMINAL, new class_1792.class_1793()));

    // point markers (op only)
    public static final class_1792 SHOWCASE_MARKER = class_2378.method_10230(class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "showcase_marker"),
        new MarkerItem(MarkerItem.Kind.SHOWCASE, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));
    /**
     * Uses the same settings as SHOWCASE_MARKER, including method_7889(1); only the Kind differs,
     * and the Kind picks which branch MarkerItem takes.
     */
    public static final class_1792 SCOREBOARD_MARKER = class_2378.method_10230(class_7923.field_41178,
        class_2960.method_60655(MOD_ID, "scoreboard_marker"),
        new MarkerItem(MarkerItem.Kind.SCOREBOARD, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8904)));

    @Override
    public void onInitialize() {
        // BidsNetwork.register runs before any listener is attached; everything after it only
        // registers callbacks, so no game logic runs until the server fires them.
        BidsNetwork.register();

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
            .register(e -> e.method_45421(BID_TERMINAL_ITEM));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
            .register(e -> { e.method_45421(SHOWCASE_MARKER); e.method_45421(SCOREBOARD_MARKER); });

        // game tick + world board tick
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            BidsGame game = BidsGame.get();
            // A null game means none is running, so the game tick is skipped but queued pokemon
            // still reach recipients who come back; BidsWorld.tick still runs on every tick.
            if (game != null) game.tick();
            else BidsGame.deliverPending(server);
            BidsWorld.tick(server);
        });
        // Server shutdown ends the game through the same BidsGame.stop that the stop command uses,
        // and drops the pokemon still queued, which live in memory only.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            BidsGame.stop();
            BidsGame.undelivered.clear();
        });

        // right-click showcase mob -> menu
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Only entities with the cobblebids_showcase tag are handled; for any other entity the
            // callback returns field_5811 and does nothing.
            if (!entity.method_5752().contains(BidsWorld.TAG_SHOWCASE)) return class_1269.field_5811;
            // The menu opens only for the hand field_5808 and only for a class_3222 player, yet
            // field_5812 is returned for every tagged interaction, including the other hand.
            if (player instanceof class_3222 sp && hand == class_1268.field_5808) {
                openMenu(sp);
            }
            return class_1269.field_5812;
        });
        // don't let players break the showcase mob or scoreboards directly
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
            (entity.method_5752().contains(BidsWorld.TAG_SHOWCASE)
                || entity.method_5752().contains(BidsWorld.TAG_BOARD))
                ? class_1269.field_5814 : class_1269.field_5811);

        // punch a block with a marker item to remove the marked point there
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Reads the stack in the attacking hand; holding any MarkerItem returns field_5812
            // even when remove refuses to act.
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7909() instanceof MarkerItem marker) {
                // The position is offset toward the punched face, the same neighbour that
                // method_7884 uses when placing, so punching the block a point was placed against
                // targets that point.
                if (player instanceof class_3222 sp) marker.remove(sp, pos.method_10093(direction));
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });

        // start and stop require method_9259(2), while open and bid have no requirement, so the
        // seating check for those happens later. start only executes when the full chain money,
        // open_price, hint2_price, hint3_price, players is given, and each number must be at least
        // 1.
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, env) ->
            dispatcher.register(class_2170.method_9247("cobblebids")
                .then(class_2170.method_9247("start")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("money", LongArgumentType.longArg(1))
                    .then(class_2170.method_9244("open_price", LongArgumentType.longArg(1))
                    .then(class_2170.method_9244("hint2_price", LongArgumentType.longArg(1))
                    .then(class_2170.method_9244("hint3_price", LongArgumentType.longArg(1))
                    .then(class_2170.method_9244("players", class_2186.method_9308())
                        .executes(CobbleBids::startCommand)))))))
                .then(class_2170.method_9247("stop")
                    .requires(src -> src.method_9259(2))
                    .executes(CobbleBids::stopCommand))
                .then(class_2170.method_9247("open")
                    .executes(CobbleBids::openCommand))
                .then(class_2170.method_9247("bid")
                    .then(class_2170.method_9244("amount", LongArgumentType.longArg(1))
                        .executes(CobbleBids::bidCommand)))
            ));
    }

    private static int startCommand(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // The selected players are copied into a new ArrayList before being handed to
        // BidsGame.start.
        List<class_3222> players =
            new ArrayList<>(class_2186.method_9312(ctx, "players"));
        // BidsGame.start reports a refusal by returning a non-null message rather than by
        // throwing.
        class_2561 error = BidsGame.start(ctx.getSource().method_9211(), players,
            LongArgumentType.getLong(ctx, "money"),
            LongArgumentType.getLong(ctx, "open_price"),
            LongArgumentType.getLong(ctx, "hint2_price"),
            LongArgumentType.getLong(ctx, "hint3_price"));
        // A refusal is sent through method_9213 and 0 is returned. On success the feedback carries
        // players.size(), for example 4 when four players were selected.
        if (error != null) {
            ctx.getSource().method_9213(error);
            return 0;
        }
        ctx.getSource().method_9226(() ->
            class_2561.method_43469("cobblebids.cmd.started", players.size()).method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int stopCommand(CommandContext<class_2168> ctx) {
        // With no game running, stop reports no_game and returns 0 instead of calling
        // BidsGame.stop.
        if (BidsGame.get() == null) {
            ctx.getSource().method_9213(class_2561.method_43471("cobblebids.error.no_game"));
            return 0;
        }
        BidsGame.stop();
        ctx.getSource().method_9226(() ->
            class_2561.method_43471("cobblebids.cmd.stopped").method_27692(class_124.field_1054), true);
        return 1;
    }

    private static int openCommand(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // The source must resolve through method_9207, which declares CommandSyntaxException; the
        // boolean from openMenu maps to 1 or 0.
        return openMenu(ctx.getSource().method_9207()) ? 1 : 0;
    }

    /** Opens the bidding menu. Returns false (with a message) if there's no game or the
     *  player isn't actually taking part. */
    public static boolean openMenu(class_3222 player) {
        BidsGame game = BidsGame.get();
        // One check yields two messages: no_game when get() is null, and not_player when the UUID
        // from method_5667 is not seated.
        if (game == null || !game.isSeated(player.method_5667())) {
            player.method_7353(class_2561.method_43471(
                game == null ? "cobblebids.error.no_game" : "cobblebids.error.not_player")
                .method_27692(class_124.field_1061), true);
            return false;
        }
        game.openFor(player);
        return true;
    }

    private static int bidCommand(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        BidsGame game = BidsGame.get();
        // Only the existence of a game is checked here, not seating; game.bid receives the player
        // and amount as given, and 1 is returned whenever a game exists.
        if (game == null) {
            ctx.getSource().method_9213(class_2561.method_43471("cobblebids.error.no_game"));
            return 0;
        }
        game.bid(player, LongArgumentType.getLong(ctx, "amount"));
        return 1;
    }
}
