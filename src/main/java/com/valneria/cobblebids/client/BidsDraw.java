/*
 * Static helpers shared by the auction overlay: a colour palette, identifiers for Cobblemon battle
 * GUI textures, and small routines that draw boxes, fit or wrap text, format the bid clock, work
 * out bid thresholds, look up seats and skins, and render a Pokémon profile model. The routines
 * that push a pose (bigText, drawPokemon) pop it before returning, so callers get the pose stack
 * back unchanged. tint, by contrast, leaves its colour set for every later draw until untint
 * resets it to white.
 */
package com.valneria.cobblebids.client;

import com.valneria.cobblebids.BidsGame;
import com.valneria.cobblebids.BidsNetwork;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.gui.ProfileTransformType;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.RenderablePokemon;
import com.cobblemon.mod.common.util.math.QuaternionUtilsKt;

import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_8685;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Shared drawing helpers and colors. */
final class BidsDraw {
    private BidsDraw() {}

    /**
     * Colours are packed as 0xAARRGGBB. Only C_PANEL has a partial alpha (0xD0), so panels stay
     * slightly see-through while edges and text are opaque.
     */
    static final int C_PANEL = 0xD0101827;
    static final int C_EDGE = 0xFF475569;
    static final int C_TEXT = 0xFFFFFFFF;
    static final int C_MUTED = 0xFF94A3B8;
    static final int C_GOLD = 0xFFFACC15;
    static final int C_PURPLE = 0xFFC4B5FD;
    static final int C_RED = 0xFFF87171;
    static final int C_GREEN = 0xFF4ADE80;
    static final int C_SKY = 0xFF7DD3FC;
    static final int C_CYAN = 0xFF67E8F9;
    static final int C_HOLE = 0xFF2B3444;

    /** Cobblemon's battle GUI textures. */
    static final class_2960 INFO = cobblemon("battle_info_base");
    static final class_2960 INFO_FLIPPED = cobblemon("battle_info_base_flipped");
    static final class_2960 MENU_FIGHT = cobblemon("battle_menu_fight");
    static final class_2960 MENU_BAG = cobblemon("battle_menu_bag");
    static final class_2960 MENU_SWITCH = cobblemon("battle_menu_switch");
    static final class_2960 MENU_RUN = cobblemon("battle_menu_run");
    static final class_2960 MOVE = cobblemon("battle_move");
    static final class_2960 PARTY_SELECT = cobblemon("party_select");

    private static class_2960 cobblemon(String name) {
        // Every texture resolves in the cobblemon namespace under textures/gui/battle/; for
        // example, MOVE becomes textures/gui/battle/battle_move.png.
        return class_2960.method_60655("cobblemon", "textures/gui/battle/" + name + ".png");
    }

    /**
     * Paints the whole w×h rectangle in edge, then the area inset by one pixel on each side in
     * fill, which leaves a one-pixel border. With w or h below 3 the inset area is empty or
     * inverted.
     */
    static void box(class_332 g, int x, int y, int w, int h, int edge, int fill) {
        g.method_25294(x, y, x + w, y + h, edge);
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, fill);
    }

    /** Truncates with an ellipsis so the text fits {@code maxWidth}. */
    static String trim(class_327 font, class_2561 text, int maxWidth) {
        String s = text.getString();
        // Text that already fits is returned as it is, without an ellipsis.
        if (font.method_1727(s) <= maxWidth) return s;
        // Drops one character at a time and measures with the ellipsis attached, so the result
        // including the ellipsis fits. The loop stops at one character even if that still
        // overflows, so a very small maxWidth can return text wider than asked.
        while (s.length() > 1 && font.method_1727(s + "\u2026") > maxWidth) {
            s = s.substring(0, s.length() - 1);
        }
        return s + "\u2026";
    }

    /** Word-wraps {@code text} into width, returns the y after the last line. */
    static int wrap(class_332 g, class_327 font, class_2561 text, int x, int y, int width, int color) {
        for (var line : font.method_1728(text, width)) {
            g.method_51430(font, line, x, y, color, true);
            // Every wrapped line advances y by a fixed 10 pixels: text that wraps into three lines
            // starting at y=20 returns 50.
            y += 10;
        }
        return y;
    }

    /** Draws text scaled by {@code scale} with its top-left corner at (x, y). */
    static void bigText(class_332 g, class_327 font, class_2561 text, int x, int y, float scale, int color) {
        var pose = g.method_51448();
        // The translate and scale live only between this push and the pop, so the scale affects
        // just this draw. The text is drawn at 0,0 because the translation already places it.
        pose.method_22903();
        pose.method_46416(x, y, 0f);
        pose.method_22905(scale, scale, 1f);
        g.method_51439(font, text, 0, 0, color, true);
        pose.method_22909();
    }

    /** "MM:SS" for the bid clock, rounding up to whole seconds. */
    static String time(long millis) {
        // Adding 999 before dividing rounds any partial second up: 4001 ms gives 5 s, shown as
        // 00:05; 61000 ms gives 01:01; 0 gives 00:00.
        long secs = (millis + 999) / 1000;
        return String.format("%02d:%02d", secs / 60, secs % 60);
    }

    /**
     * Linear search by player id that returns null when the id has no seat, so callers must handle
     * a missing seat.
     */
    static BidsNetwork.SeatInfo seat(BidsNetwork.StatePayload s, UUID id) {
        for (var seat : s.seats()) {
            if (seat.id().equals(id)) return seat;
        }
        return null;
    }

    /** Lowest bid that beats the current state. */
    static long minimumBid(BidsNetwork.StatePayload s) {
        // With no bid yet (highBid of 0 or less) the open price itself is enough. Otherwise the
        // next bid is one above the current high bid, so a high bid of 250 requires 251.
        return s.highBid() > 0 ? s.highBid() + 1 : s.openPrice();
    }

    /**
     * hint is the zero-based index of a locked hint. Index 0 gets a fixed message, index 1 shows
     * hint2Price, and any other index shows hint3Price.
     */
    static class_2561 unlockCondition(BidsNetwork.StatePayload s, int hint) {
        if (hint == 0) return class_2561.method_43471("cobblebids.gui.unlock_first");
        return class_2561.method_43469("cobblebids.gui.unlock_at",
                BidsGame.money(hint == 1 ? s.hint2Price() : s.hint3Price()));
    }

    static class_8685 skin(UUID id) {
        // Uses the entry the client connection holds for this id. With no connection, or no entry
        // for the id, it falls back to class_1068.method_4648(id).
        var connection = class_310.method_1551().method_1562();
        var info = connection != null ? connection.method_2871(id) : null;
        return info != null ? info.method_52810() : class_1068.method_4648(id);
    }

    /** Tints following draws with {@code rgb}. */
    static void tint(class_332 g, int rgb) {
        // Splits 0xRRGGBB into channels scaled to 0..1, with alpha fixed at 1 and the top byte
        // ignored. For example, C_GOLD 0xFFFACC15 gives red 250/255, green 204/255 and blue
        // 21/255.
        g.method_51422((rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
    }

    /** Removes the tint — always pair with {@link #tint}. */
    static void untint(class_332 g) {
        // Setting all four channels back to 1 cancels any earlier tint.
        g.method_51422(1f, 1f, 1f, 1f);
    }

    /**
     * Renders the profile model of {@code pokemon} at the given screen position,
     * scaled by {@code size} and turned by {@code yaw}.
     */
    static void drawPokemon(class_332 g, RenderablePokemon pokemon, FloatingState state,
            float centerX, float y, float size, float partialTick, float yaw) {
        var pose = g.method_51448();
        // Translates to the centre point and scales by size inside a push/pop pair, so the
        // transform does not leak into later HUD draws.
        pose.method_22903();
        pose.method_46416(centerX, y, 0f);
        pose.method_22905(size, size, 1f);
        // The model is tilted a fixed 13 degrees about X and turned by yaw about Y, so changing
        // yaw between frames spins it in place.
        var rotation = QuaternionUtilsKt.fromEulerXYZDegrees(new Quaternionf(), new Vector3f(13f, yaw, 0f));
        PokemonGuiUtilsKt.drawProfilePokemon(
                pokemon, pose, rotation,
                PoseType.PROFILE, state, partialTick, 4.5f,
                ProfileTransformType.PROFILE,
                false, 1f, 1f, 1f, 1f, 0f, 0f, 0xD);
        pose.method_22909();
    }
}
