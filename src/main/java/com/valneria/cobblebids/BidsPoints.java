/*
 * Keeps one optional showcase location and a list of scoreboard locations. load builds them from a
 * saved compound, and method_75 writes them back under the same "showcase" and "scoreboards" keys.
 * get returns the single shared instance from the server's method_17983 store under NAME, using
 * the empty constructor or load as needed. Every mutator changes in-memory state and then calls
 * method_80. The getters return the live fields, so callers see the same list that gets saved.
 */
package com.valneria.cobblebids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Server-saved locations of the showcase and the scoreboard boxes. Persisted in the overworld's
 * data storage.
 */
public final class BidsPoints extends class_18 {

    /**
     * Storage key passed to method_17924; a different key would not find data saved under this
     * one.
     */
    private static final String NAME = "cobblebids_points";

    /**
     * Null until setShowcase is called or a saved showcase is loaded, and method_75 omits the key
     * while it stays null.
     */
    private Point showcase;
    private final List<Point> scoreboards = new ArrayList<>();

    /**
     * Supplies both the empty constructor and load, so the same call serves a fresh world and a
     * saved one.
     */
    public static BidsPoints get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(new class_18.class_8645<>(BidsPoints::new, BidsPoints::load, null), NAME);
    }

    private static BidsPoints load(class_2487 nbt, class_7225.class_7874 registries) {
        BidsPoints points = new BidsPoints();
        // The showcase key is optional because method_75 writes it only when a showcase is set.
        if (nbt.method_10545("showcase")) {
            points.showcase = Point.load(nbt.method_10562("showcase"));
        }
        // 10 = compound tag type
        class_2499 boards = nbt.method_10554("scoreboards", 10);
        // Points are appended in saved order, which keeps the list order stable across restarts.
        for (int i = 0; i < boards.size(); i++) {
            points.scoreboards.add(Point.load(boards.method_10602(i)));
        }
        return points;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        if (showcase != null) {
            nbt.method_10566("showcase", showcase.save());
        }
        class_2499 boards = new class_2499();
        for (Point board : scoreboards) {
            boards.add(board.save());
        }
        nbt.method_10566("scoreboards", boards);
        return nbt;
    }

    public Point showcase() {
        return showcase;
    }

    public void setShowcase(Point point) {
        this.showcase = point;
        method_80();
    }

    public List<Point> scoreboards() {
        return scoreboards;
    }

    public void addScoreboard(Point point) {
        scoreboards.add(point);
        method_80();
    }

    /** Forgets the nearest scoreboard within 3 blocks of (dimension, pos) and returns it (or null). */
    public Point removeScoreboardNear(class_5321<class_1937> dimension, class_2338 near) {
        Point best = null;
        for (Point board : scoreboards) {
            if (board.near(dimension, near, 3.0)) {
                // Among points in range, keeps the one with the smallest method_10262 to the
                // target; on a tie the earlier list entry stays, because the comparison is strict.
                if (best == null || board.pos().method_10262(near) < best.pos().method_10262(near)) {
                    best = board;
                }
            }
        }
        if (best != null) {
            // List.remove drops the first element equal to best; Point is a record, so an
            // identical earlier duplicate would be removed instead, with the same content.
            scoreboards.remove(best);
            method_80();
        }
        return best;
    }

    /** A saved location = dimension + block + facing yaw. */
    public record Point(class_5321<class_1937> dimension, class_2338 pos, float yaw) {

        /**
         * Stores the dimension as its identifier string, the block as three ints and the yaw as a
         * float; load reads the same five keys back.
         */
        class_2487 save() {
            class_2487 tag = new class_2487();
            tag.method_10582("dim", dimension.method_29177().toString());
            tag.method_10569("x", pos.method_10263());
            tag.method_10569("y", pos.method_10264());
            tag.method_10569("z", pos.method_10260());
            tag.method_10548("yaw", yaw);
            return tag;
        }

        static Point load(class_2487 tag) {
            return new Point(
                    class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(tag.method_10558("dim"))),
                    new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z")),
                    tag.method_10583("yaw")
            );
        }

        public boolean near(class_5321<class_1937> dim, class_2338 other, double distance) {
            // Different dimensions never match; the range test compares method_10262 with distance
            // squared, so the 3.0 from removeScoreboardNear gives a threshold of 9.0.
            return dimension.equals(dim) && pos.method_10262(other) <= distance * distance;
        }
    }
}
