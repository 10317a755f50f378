/*
 * Keeps the in-world auction stage in step with the latest auction state: one showcase spot (a
 * spinning ball, a Pokemon during a reveal, a text label and a clickable pad) and any number of
 * leaderboard text boards. update stores the state and calls refresh, which rebuilds whatever is
 * missing or stale; tick also refreshes every second while BidsGame.get() is null, spins the ball
 * and shows marker particles. Every spawned entity's UUID is kept in static fields, so all access
 * is expected on the server thread. Entities are tagged, and tagged leftovers near a spot that are
 * not the remembered ones are swept away, which also clears entities whose UUIDs were forgotten
 * when the static fields reset.
 */
package com.valneria.cobblebids;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4590;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_8113;
import net.minecraft.class_8150;
import net.minecraft.server.MinecraftServer;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The live stage: the showcased Pokemon itself, and the leaderboard boards, both
 * created on demand.
 *
 * <p>It is all derived. While the auction is between items the showcase is a Poke
 * Ball floating in the spot; once one is revealed the ball is removed and an actual
 * Pokemon stands there instead - held at bay by {@link UncatchableProperty}, so
 * a throw does nothing, and facing the spot's yaw for the length of the reveal.
 */
public final class BidsWorld {
    private BidsWorld() {}

    /**
     * Tags on every spawned entity; sweep and sweepAround match on them to find strays.
     */
    public static final String TAG_SHOWCASE = "cobblebids_showcase";
    public static final String TAG_BOARD = "cobblebids_board";

    /** Tallest the showcased Pokemon may stand, in blocks. */
    private static final float MAX_POKEMON_HEIGHT = 2.5f;

    /**
     * UUIDs of the live showcase entities; null means nothing spawned yet or torn down, and each
     * is re-spawned when a lookup by it finds no entity.
     */
    private static UUID ball;
    private static UUID label;
    private static UUID clicker;
    private static UUID pokemon;
    /**
     * Identity of the spawned Pokemon as round/species/shiny; a change forces a respawn.
     */
    private static String pokemonKey;
    /**
     * Height of the last spawned Pokemon, written by spawnPokemon and read straight after by
     * refreshShowcase to place the label above it.
     */
    private static float pokemonHeight;

    /** One leaderboard board per configured spot. */
    private static final Map<BidsPoints.Point, UUID> boards = new HashMap<>();

    /** What the showcase should be doing, as last passed to {@link #update}. */
    private static BidsNetwork.StatePayload state;

    /**
     * Tick counter and the ball's accumulated rotation in radians; spin grows by a quarter turn
     * per spin, so a full turn takes 40 ticks.
     */
    private static int clock;
    private static float spin;

    /** Called every server tick. */
    public static void tick(MinecraftServer server) {
        // Tasks are staggered: spin on ticks 0, 10, 20..., markers on 5, 15, 25..., so they never
        // share a tick; the refresh every 20 ticks runs only when BidsGame.get() is null.
        clock++;
        if (clock % 10 == 0) spinBall(server);
        if (clock % 20 == 0 && BidsGame.get() == null) refresh(server);
        if (clock % 10 == 5) showMarkers(server);
    }

    /** A fresh read of the auction; a NONE phase clears it. */
    public static void update(MinecraftServer server, BidsNetwork.StatePayload newState) {
        // Storing null rather than a NONE payload lets every reader treat null as idle.
        state = newState.phase() == BidsGame.Phase.NONE.ordinal() ? null : newState;
        refresh(server);
    }

    /** Tears down every showcase and board entity and forgets them. */
    public static void reset(MinecraftServer server) {
        // Entities are looked up in every level because the UUIDs do not record which dimension
        // they live in.
        for (class_3218 level : server.method_3738()) {
            for (UUID id : new UUID[]{ball, label, clicker, pokemon}) discard(level, id);
            for (UUID id : boards.values()) discard(level, id);
        }
        // Cleared only after discarding, so the next refresh spawns everything fresh.
        ball = label = clicker = pokemon = null;
        pokemonKey = null;
        boards.clear();
    }

    /** Makes the stage match both the show and the configured spots. */
    public static void refresh(MinecraftServer server) {
        BidsPoints points = BidsPoints.get(server);
        refreshShowcase(server, points.showcase());
        refreshBoards(server, points);
    }

    // -------------------------------------------------------------- showcase

    private static void refreshShowcase(MinecraftServer server, BidsPoints.Point point) {
        // No configured showcase spot means nothing is spawned or swept.
        if (point == null) return;
        class_3218 level = server.method_3847(point.dimension());
        // If the level is missing or the check on the spot fails, existing entities are left alone
        // until a later refresh.
        if (level == null || !level.method_8477(point.pos())) return;

        class_243 base = class_243.method_24955(point.pos());
        // The phase is rebuilt from its ordinal, so the payload's phase must index
        // BidsGame.Phase.values().
        BidsGame.Phase phase = state == null ? BidsGame.Phase.NONE
                : BidsGame.Phase.values()[state.phase()];
        // Only REVEAL and FINISHED with reveal data show the Pokemon; every other phase, and idle,
        // shows the ball.
        boolean revealing = state != null && state.reveal() != null
                && (phase == BidsGame.Phase.REVEAL || phase == BidsGame.Phase.FINISHED);

        if (revealing) {
            discard(level, ball);
            ball = null;
            // Round, species and shininess pin down which creature should stand there.
            String key = state.round() + "/" + state.reveal().species() + "/" + state.reveal().shiny();
            // Respawn when the key changed or the remembered entity can no longer be found, e.g.
            // round 3 then round 4 with the same species gives keys "3/…/false" and "4/…/false"
            // and a new Pokemon.
            if (!key.equals(pokemonKey) || level.method_14190(pokemon) == null) {
                discard(level, pokemon);
                // spawnPokemon returns null for an unknown species, leaving no Pokemon at the
                // spot.
                pokemon = spawnPokemon(level, state.reveal(), base, point.yaw());
                pokemonKey = key;
            }
        } else {
            discard(level, pokemon);
            pokemon = null;
            pokemonKey = null;
            // The ball is spawned only when missing, so its running spin is not reset every
            // refresh.
            if (level.method_14190(ball) == null) ball = spawnBall(level, base);
        }

        class_8113.class_8123 text = level.method_14190(label) instanceof class_8113.class_8123 t ? t : null;
        if (text == null) {
            text = newText(level, TAG_SHOWCASE, class_8113.class_8114.field_42409, 0f, 200);
            label = text.method_5667();
        }
        // The label floats 0.45 above the Pokemon, e.g. a 1.0-block Pokemon puts it at 1.45;
        // otherwise 1.75 clears the ball at 0.85.
        double height = revealing ? pokemonHeight + 0.45 : 1.75;
        text.method_5814(base.field_1352, base.field_1351 + height, base.field_1350);
        // Text is rewritten on every refresh so the countdown and bid stay current.
        text.method_48911(showcaseText());

        // The pad is created once and then kept; it is tagged so sweep will not treat it as a
        // stray.
        if (!(level.method_14190(clicker) instanceof class_8150)) {
            class_8150 pad = new class_8150(class_1299.field_42623, level);
            pad.method_5814(base.field_1352, base.field_1351, base.field_1350);
            pad.method_49109(1.4f);
            pad.method_49113(2.2f);
            pad.method_49112(true);
            pad.method_5780(TAG_SHOWCASE);
            level.method_8649(pad);
            clicker = pad.method_5667();
        }

        // Removes any other showcase-tagged entity within 4 blocks, such as duplicates left from
        // before a restart.
        sweep(level, point.pos(), TAG_SHOWCASE, ball, label, clicker, pokemon);
    }

    /**
     * Spawns the floating ball 0.85 above the spot with the current spin; the cobblemon poke_ball
     * item is looked up by id, and if the lookup yields class_1802.field_8162,
     * class_1802.field_8449 is shown instead.
     */
    private static UUID spawnBall(class_3218 level, class_243 base) {
        class_8113.class_8122 display = new class_8113.class_8122(class_1299.field_42456, level);
        display.method_5814(base.field_1352, base.field_1351 + 0.85, base.field_1350);
        class_1792 item = class_7923.field_41178.method_10223(
                class_2960.method_60655("cobblemon", "poke_ball"));
        display.method_48897(new class_1799(item == class_1802.field_8162 ? class_1802.field_8449 : item));
        display.method_48896(class_811.field_4319);
        display.method_48849(ballTransform(spin));
        display.method_5780(TAG_SHOWCASE);
        level.method_8649(display);
        return display.method_5667();
    }

    /**
     * No offset, a rotation about the vertical axis by angle, and a uniform 1.1 scale.
     */
    private static class_4590 ballTransform(float angle) {
        return new class_4590(new Vector3f(), new Quaternionf().rotateY(angle),
                new Vector3f(1.1f), null);
    }

    /** The ball turns in place while it waits, a quarter turn at a time. */
    private static void spinBall(MinecraftServer server) {
        // Nothing to turn while a Pokemon is shown, since ball is null then.
        if (ball == null) return;
        spin += (float) (Math.PI / 2);
        for (class_3218 level : server.method_3738()) {
            if (level.method_14190(ball) instanceof class_8113.class_8122 display) {
                display.method_52525(0);
                display.method_52524(10);
                display.method_48849(ballTransform(spin));
                // Stops at the first level holding the ball; only one exists.
                return;
            }
        }
    }

    /**
     * Builds a fresh Pokemon from the reveal's species, level and shininess, makes it uncatchable,
     * caps its height and places it at the spot facing yaw, returning its UUID or null for an
     * unknown species.
     */
    private static UUID spawnPokemon(class_3218 level, BidsNetwork.Reveal reveal, class_243 base,
                                     float yaw) {
        Species species = PokemonSpecies.getByIdentifier(reveal.species());
        if (species == null) return null;
        Pokemon copy = species.create(reveal.level());
        copy.setShiny(reveal.shiny());
        // The line that keeps a stray ball from snatching the spectacle.
        UncatchableProperty.INSTANCE.uncatchable().apply(copy);

        PokemonEntity entity = new PokemonEntity(level, copy, CobblemonEntities.POKEMON);
        // Scale is clamped so the Pokemon stands no taller than MAX_POKEMON_HEIGHT.
        float height = entity.method_17682();
        // Example: a 5.0-block Pokemon gets its scale multiplied by 2.5 / 5.0 = 0.5, bringing it
        // to 2.5 blocks.
        if (height > MAX_POKEMON_HEIGHT) {
            copy.setScaleModifier(copy.getScaleModifier() * MAX_POKEMON_HEIGHT / height);
            entity.method_18382();
        }
        // Capped again in case the recomputed height still lands a little above the limit.
        pokemonHeight = Math.min(MAX_POKEMON_HEIGHT, entity.method_17682());

        // The same yaw is applied through three setters so all three face the spot's direction.
        entity.method_5808(base.field_1352, base.field_1351, base.field_1350, yaw, 0);
        entity.method_5847(yaw);
        entity.method_5636(yaw);
        entity.method_5977(true);
        entity.method_5875(true);
        entity.method_5684(true);
        entity.method_5803(true);
        entity.method_5971();
        // Marked unbattleable and with its own label hidden, so only the showcase label shows.
        entity.method_5841().method_12778(PokemonEntity.getUNBATTLEABLE(), true);
        entity.method_5841().method_12778(PokemonEntity.getHIDE_LABEL(), true);
        entity.method_5780(TAG_SHOWCASE);
        level.method_8649(entity);
        return entity.method_5667();
    }

    /**
     * Chooses the label text by phase: idle, reveal or finished, choosing, and otherwise the live
     * bidding view with bid, timer, hints and a click prompt.
     */
    private static class_2561 showcaseText() {
        if (state == null) {
            return lines(
                    class_2561.method_43471("cobblebids.world.title")
                            .method_27695(class_124.field_1065, class_124.field_1067),
                    class_2561.method_43471("cobblebids.world.idle").method_27692(class_124.field_1080));
        }
        BidsGame.Phase phase = BidsGame.Phase.values()[state.phase()];
        String time = time(state.ticksLeft());

        if ((phase == BidsGame.Phase.REVEAL || phase == BidsGame.Phase.FINISHED)
                && state.reveal() != null) {
            BidsNetwork.Reveal r = state.reveal();
            Species species = PokemonSpecies.getByIdentifier(r.species());
            class_5250 name = class_2561.method_43473();
            // Shiny names are framed with stars on both sides and the level line gets a SHINY
            // suffix.
            if (r.shiny()) name.method_27693("★ ");
            name.method_10852(species != null ? species.getTranslatedName()
                    : class_2561.method_43470(r.species().method_12832()));
            if (r.shiny()) name.method_27693(" ★");
            class_5250 level = class_2561.method_43469("cobblebids.gui.level", r.level())
                    .method_27692(class_124.field_1075);
            if (r.shiny()) level.method_10852(class_2561.method_43470(" · SHINY")
                    .method_27692(class_124.field_1065));
            // An empty buyer string means nobody bid, which selects the no-bidder line.
            class_2561 how = r.buyer().isEmpty()
                    ? class_2561.method_43471("cobblebids.gui.no_bidder").method_27692(class_124.field_1080)
                    : class_2561.method_43469("cobblebids.gui.bought_by", r.buyer(),
                      BidsGame.money(r.price())).method_27692(class_124.field_1080);
            class_5250 text = lines(
                    name.method_27695(r.shiny() ? class_124.field_1065 : class_124.field_1068,
                            class_124.field_1067),
                    level,
                    class_2561.method_43469("cobblebids.world.goes_to", r.recipient())
                            .method_27692(class_124.field_1060),
                    how);
            // FINISHED shows the same reveal text with a game-over line on top.
            if (phase == BidsGame.Phase.FINISHED) {
                text = lines(class_2561.method_43471("cobblebids.world.game_over")
                        .method_27695(class_124.field_1061, class_124.field_1067), text);
            }
            return text;
        }

        if (phase == BidsGame.Phase.CHOOSING) {
            return lines(
                    class_2561.method_43471("cobblebids.world.sold")
                            .method_27695(class_124.field_1065, class_124.field_1067),
                    class_2561.method_43469("cobblebids.world.sold_to", state.highBidder(),
                            BidsGame.money(state.highBid())).method_27692(class_124.field_1054),
                    class_2561.method_43469("cobblebids.world.choosing", time)
                            .method_27692(class_124.field_1075));
        }

        // With no bid yet the opening price is shown instead of the current bid.
        class_5250 bid = state.highBid() > 0
                ? class_2561.method_43469("cobblebids.world.current_bid",
                  class_2561.method_43470(BidsGame.money(state.highBid())).method_27692(class_124.field_1065))
                    .method_27692(class_124.field_1075)
                : class_2561.method_43469("cobblebids.world.opening",
                  class_2561.method_43470(BidsGame.money(state.openPrice())).method_27692(class_124.field_1065))
                    .method_27692(class_124.field_1075);
        class_5250 text = lines(
                class_2561.method_43471("cobblebids.world.unknown")
                        .method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43469("cobblebids.gui.round", state.round(), state.totalRounds())
                        .method_27692(class_124.field_1076),
                bid);
        // The bidder line appears only once a bid exists, because highBidder is not used before
        // then.
        if (state.highBid() > 0) {
            text = lines(text, class_2561.method_43469("cobblebids.world.bidder", state.highBidder())
                    .method_27692(class_124.field_1068));
        }
        // The countdown turns to the warning colour at 100 ticks or fewer, and hints are shown out
        // of 3.
        return lines(text,
                class_2561.method_43469("cobblebids.world.ends_in",
                        class_2561.method_43470(time).method_27692(
                                state.ticksLeft() <= 100 ? class_124.field_1061 : class_124.field_1068))
                        .method_27692(class_124.field_1075),
                class_2561.method_43469("cobblebids.world.hints", state.hints().size(), 3)
                        .method_27692(class_124.field_1076),
                class_2561.method_43471("cobblebids.world.click").method_27692(class_124.field_1054));
    }

    // ----------------------------------------------------------------- boards

    private static void refreshBoards(MinecraftServer server, BidsPoints points) {
        // Drop boards that were unbound.
        Iterator<Map.Entry<BidsPoints.Point, UUID>> stale = boards.entrySet().iterator();
        // Entries whose spot is no longer configured are discarded through the iterator, which
        // allows removal while looping; this relies on Point equality.
        while (stale.hasNext()) {
            Map.Entry<BidsPoints.Point, UUID> entry = stale.next();
            if (!points.scoreboards().contains(entry.getKey())) {
                class_3218 level = server.method_3847(entry.getKey().dimension());
                if (level != null) discard(level, entry.getValue());
                stale.remove();
            }
        }

        // Built once and shared by every board, since all boards show the same text.
        class_2561 text = boardText();
        for (BidsPoints.Point point : points.scoreboards()) {
            class_3218 level = server.method_3847(point.dimension());
            // Boards in missing levels or at spots that fail the check are skipped, not removed.
            if (level == null || !level.method_8477(point.pos())) continue;
            class_8113.class_8123 board = level.method_14190(boards.get(point))
                    instanceof class_8113.class_8123 t ? t : null;
            if (board == null) {
                board = newText(level, TAG_BOARD, class_8113.class_8114.field_42406,
                        point.yaw(), 260);
                class_243 c = class_243.method_24953(point.pos());
                // Centred on the block horizontally but kept at the block's bottom height.
                board.method_5814(c.field_1352, point.pos().method_10264(), c.field_1350);
                boards.put(point, board.method_5667());
            }
            board.method_48911(text);
            // A tight 0.75 sweep removes any other board-tagged entity at this spot, keeping only
            // the remembered board.
            sweepAround(level, point.pos(), TAG_BOARD, 0.75, board.method_5667());
        }
    }

    /**
     * Builds the leaderboard: title, a round and phase line, then one line per seat.
     */
    private static class_2561 boardText() {
        class_2561 title = class_2561.method_43471("cobblebids.world.title")
                .method_27695(class_124.field_1065, class_124.field_1067);
        if (state == null) {
            return lines(title, class_2561.method_43471("cobblebids.world.idle")
                    .method_27692(class_124.field_1080));
        }
        // The phase key is the enum name in lower case under Locale.ROOT, so it does not depend on
        // the server's locale.
        BidsGame.Phase phase = BidsGame.Phase.values()[state.phase()];
        class_5250 text = lines(title,
                class_2561.method_43469("cobblebids.gui.round", state.round(), state.totalRounds())
                        .method_27692(class_124.field_1076)
                        .method_10852(class_2561.method_43470(" · ").method_27692(class_124.field_1063))
                        .method_10852(class_2561.method_43471("cobblebids.gui.phase."
                                + phase.name().toLowerCase(Locale.ROOT)).method_27692(class_124.field_1080)));
        for (BidsNetwork.SeatInfo seat : state.seats()) {
            // Offline seats are greyed out.
            class_5250 line = class_2561.method_43470(seat.name())
                    .method_27692(seat.online() ? class_124.field_1068 : class_124.field_1080)
                    .method_10852(class_2561.method_43470("  " + BidsGame.money(seat.money()) + "  ")
                            .method_27692(class_124.field_1065));
            StringBuilder filled = new StringBuilder();
            StringBuilder empty = new StringBuilder();
            // Six dots split between filled and empty by received, e.g. received 2 gives two green
            // and four grey; more than six fills all, zero or less fills none.
            for (int i = 0; i < BidsGame.SLOTS; i++) (i < seat.received() ? filled : empty).append('●');
            line.method_10852(class_2561.method_43470(filled.toString()).method_27692(class_124.field_1060))
                    .method_10852(class_2561.method_43470(empty.toString()).method_27692(class_124.field_1063));
            text = lines(text, line);
        }
        return text;
    }

    // ---------------------------------------------------------------- helpers

    private static class_8113.class_8123 newText(class_3218 level, String tag,
                                               class_8113.class_8114 billboard,
                                               float yaw, int width) {
        // Spawns a text display tagged with tag, facing yaw, with the given billboard mode and
        // width; the caller fills in position and text.
        class_8113.class_8123 display = new class_8113.class_8123(class_1299.field_42457, level);
        display.method_36456(yaw);
        display.method_48847(billboard);
        display.method_48910(Integer.MIN_VALUE);
        display.method_48908(width);
        display.method_5780(tag);
        level.method_8649(display);
        return display;
    }

    /**
     * Joins parts with newlines and no trailing newline; no parts give an empty text, and nesting
     * lines inside lines appends further lines.
     */
    private static class_5250 lines(class_2561... parts) {
        class_5250 out = class_2561.method_43473();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) out.method_27693("\n");
            out.method_10852(parts[i]);
        }
        return out;
    }

    private static String time(int ticks) {
        // Rounds up to whole seconds and clamps negatives to zero, e.g. 1 tick gives 0:01, 1250
        // ticks gives 63 s, shown as 1:03.
        int secs = (Math.max(0, ticks) + 19) / 20;
        return String.format(Locale.ROOT, "%d:%02d", secs / 60, secs % 60);
    }

    private static void discard(class_3218 level, UUID id) {
        // A null id is skipped, so cleared fields can be passed freely.
        if (id == null) return;
        class_1297 entity = level.method_14190(id);
        if (entity != null) entity.method_31472();
    }

    /**
     * Showcase sweep with a fixed 4-block radius around the spot.
     */
    private static void sweep(class_3218 level, class_2338 pos, String tag, UUID... keep) {
        sweepAround(level, pos, tag, 4, keep);
    }

    private static void sweepAround(class_3218 level, class_2338 pos, String tag, double radius,
                                    UUID... keep) {
        Set<UUID> keepSet = new HashSet<>();
        // Null ids are dropped, so entities not yet spawned do not matter.
        for (UUID id : keep) if (id != null) keepSet.add(id);
        // Searches the block's box grown by radius for entities with the tag that are not in the
        // keep set, and discards them.
        for (class_1297 entity : level.method_8333(null,
                new class_238(pos).method_1014(radius),
                e -> e.method_5752().contains(tag) && !keepSet.contains(e.method_5667()))) {
            entity.method_31472();
        }
    }

    // ------------------------------------------------------- marker preview

    /** Shows particles at every configured spot to players holding a marker. */
    private static void showMarkers(MinecraftServer server) {
        // Points are loaded lazily, at most once per call and only if someone holds a marker.
        BidsPoints points = null;
        for (class_3222 player : server.method_3760().method_14571()) {
            // A marker in either hand counts.
            if (!(player.method_6047().method_7909() instanceof MarkerItem)
                    && !(player.method_6079().method_7909() instanceof MarkerItem)) continue;
            if (points == null) points = BidsPoints.get(server);
            if (points.showcase() != null) marker(player, points.showcase(), class_2398.field_11211);
            for (BidsPoints.Point board : points.scoreboards()) {
                marker(player, board, class_2398.field_11207);
            }
        }
    }

    /**
     * Shows the particle at the centre of the spot's block to the player, but only when the player
     * is in the spot's dimension.
     */
    private static void marker(class_3222 player, BidsPoints.Point point,
                               class_2394 particle) {
        if (!player.method_37908().method_27983().equals(point.dimension())) return;
        class_243 c = class_243.method_24953(point.pos());
        player.method_51469().method_14166(player, particle, true, c.field_1352, c.field_1351, c.field_1350,
                4, 0.2, 0.3, 0.2, 0);
    }
}
