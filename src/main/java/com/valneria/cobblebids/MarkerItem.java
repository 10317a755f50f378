/*
 * Two op-gated marker items that edit the saved showcase and scoreboard points in BidsPoints and
 * then call BidsWorld.refresh. Using the item on a block stores a point at the neighbouring block
 * on the clicked side. Punching with it, through remove, deletes a matching point near the punched
 * spot. The showcase is one slot that each placement replaces, while scoreboards accumulate. Every
 * showcase change first calls BidsWorld.reset, so the old showcase is cleared before the point
 * changes.
 */
package com.valneria.cobblebids;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/** Op-only item used to place the showcase + scoreboard points: right-click a block to
 *  place a point, punch with it to remove one. */
public class MarkerItem extends class_1792 {
    public enum Kind { SHOWCASE, SCOREBOARD }
    /**
     * Fixed at construction; in both method_7884 and remove it chooses between the single showcase
     * slot and the scoreboard list.
     */
    private final Kind kind;

    public MarkerItem(Kind kind, class_1792.class_1793 settings) {
        super(settings);
        this.kind = kind;
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1657 player = ctx.method_8036();
        // Users that are not class_3222 stop here, with a result that depends on the world's
        // field_9236 flag.
        if (!(player instanceof class_3222 sp)) return class_1269.method_29236(ctx.method_8045().field_9236);
        // Permission level 2 is required; anyone below it gets a message and field_5814, and
        // nothing is stored.
        if (!sp.method_5687(2)) {
            sp.method_43496(class_2561.method_43471("cobblebids.marker.no_permission")
                .method_27692(class_124.field_1061));
            return class_1269.field_5814;
        }

        // The stored position is offset from the clicked block toward the clicked side, for
        // example y=65 when the top face of a block at y=64 is clicked.
        class_2338 pos = ctx.method_8037().method_10093(ctx.method_8038());
        // the point faces back towards the player who placed it
        float yaw = class_3532.method_15393(sp.method_36454() + 180f);
        BidsPoints.Point point = new BidsPoints.Point(
            sp.method_37908().method_27983(), pos, yaw);
        BidsPoints points = BidsPoints.get(sp.field_13995);

        if (kind == Kind.SHOWCASE) {
            BidsWorld.reset(sp.field_13995); // old showcase must vanish before the new one
            points.setShowcase(point);
            sp.method_43496(class_2561.method_43469("cobblebids.marker.showcase_set",
                pos.method_23854()).method_27692(class_124.field_1060));
        } else {
            // Scoreboard points are appended, so the count in the message grows with each
            // placement; the third board reports 3.
            points.addScoreboard(point);
            sp.method_43496(class_2561.method_43469("cobblebids.marker.board_added",
                pos.method_23854(), points.scoreboards().size()).method_27692(class_124.field_1060));
        }
        // Both branches end with refresh so the world reflects the updated points.
        BidsWorld.refresh(sp.field_13995);
        return class_1269.field_5812;
    }

    /** Called from the attack-block event when an op punches with the marker. */
    public void remove(class_3222 sp, class_2338 clicked) {
        // Non-ops are ignored silently here, unlike method_7884, which sends them a message.
        if (!sp.method_5687(2)) return;
        BidsPoints points = BidsPoints.get(sp.field_13995);
        if (kind == Kind.SHOWCASE) {
            BidsPoints.Point showcase = points.showcase();
            // The showcase counts as matched only if Point.near accepts the player's world key
            // from method_27983 and a distance of 3.0 to the punched spot.
            if (showcase == null || !showcase.near(sp.method_37908().method_27983(), clicked, 3.0)) {
                sp.method_43496(class_2561.method_43471("cobblebids.marker.nothing_here")
                    .method_27692(class_124.field_1080));
                return;
            }
            // As in placement, reset runs before the showcase slot is cleared.
            BidsWorld.reset(sp.field_13995);
            points.setShowcase(null);
            sp.method_43496(class_2561.method_43471("cobblebids.marker.showcase_removed")
                .method_27692(class_124.field_1054));
        } else {
            // removeScoreboardNear picks the board to delete, and a null result means nothing was
            // near enough.
            BidsPoints.Point removed = points.removeScoreboardNear(sp.method_37908().method_27983(), clicked);
            if (removed == null) {
                sp.method_43496(class_2561.method_43471("cobblebids.marker.nothing_here")
                    .method_27692(class_124.field_1080));
            } else {
                sp.method_43496(class_2561.method_43469("cobblebids.marker.board_removed",
                    removed.pos().method_23854()).method_27692(class_124.field_1054));
            }
        }
        // refresh runs even when nothing was removed.
        BidsWorld.refresh(sp.field_13995);
    }
}
