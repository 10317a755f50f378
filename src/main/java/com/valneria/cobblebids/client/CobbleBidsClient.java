/*
 * Client entry point that keeps the latest game state and server message in static fields and
 * exposes them to the menu and the HUD. Network receivers overwrite state or feedback and record
 * the clock at arrival, and a disconnect clears both. A tick listener opens the menu when the
 * registered key is pressed, or shows a no-game message to the player when no game runs.
 */
package com.valneria.cobblebids.client;

import com.valneria.cobblebids.BidsGame;
import com.valneria.cobblebids.BidsNetwork;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class CobbleBidsClient implements ClientModInitializer {

    /**
     * Null before the first sync and after a disconnect; stateTime is the clock reading at
     * arrival, which millisLeft uses to interpolate.
     */
    private static BidsNetwork.StatePayload state;
    private static long stateTime;
    private static class_2561 feedback;
    /**
     * feedbackKind selects the sound: FEEDBACK_OK, FEEDBACK_ERROR, or any other value for the
     * default.
     */
    private static int feedbackKind;
    private static long feedbackTime;
    private static class_304 openKey;

    @Override
    public void onInitializeClient() {
        openKey = KeyBindingHelper.registerKeyBinding(new class_304("key.cobblebids.open",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, "key.categories.cobblebids"));

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            // Loops until the binding reports no more presses, so presses don't carry over into
            // later ticks.
            while (openKey.method_1436()) {
                if (gameRunning()) {
                    mc.method_1507(new BidsMenuScreen());
                } else if (mc.field_1724 != null) {
                    mc.field_1724.method_7353(class_2561.method_43471("cobblebids.error.no_game"), true);
                }
            }
        });

        HudRenderCallback.EVENT.register(BidsHud::render);

        ClientPlayNetworking.registerGlobalReceiver(BidsNetwork.StatePayload.TYPE, (payload, context) -> {
            state = payload;
            stateTime = class_156.method_658();
        });

        ClientPlayNetworking.registerGlobalReceiver(BidsNetwork.OpenScreenPayload.TYPE, (payload, context) -> {
            // A server request to open the menu is ignored while any other screen is open, so it
            // never replaces what the player is using.
            if (context.client().field_1755 == null) {
                context.client().method_1507(new BidsMenuScreen());
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(BidsNetwork.FeedbackPayload.TYPE, (payload, context) -> {
            feedback = payload.message();
            feedbackKind = payload.kind();
            feedbackTime = class_156.method_658();
            playFeedbackSound(payload.kind());
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Clearing state makes gameRunning false, which closes an open menu on its next frame.
            state = null;
            feedback = null;
        });
    }

    /** Plays a distinct sound for each feedback kind. */
    private static void playFeedbackSound(int kind) {
        class_1144 sounds = class_310.method_1551().method_1483();
        switch (kind) {
            case BidsNetwork.FEEDBACK_OK -> sounds.method_4873(
                    class_1109.method_4758(class_3417.field_14627, 1.2F));
            case BidsNetwork.FEEDBACK_ERROR -> sounds.method_4873(
                    class_1109.method_4758(class_3417.field_15008, 1.0F));
            default -> sounds.method_4873(class_1109.method_47978(class_3417.field_14622, 1.4F));
        }
    }

    public static BidsNetwork.StatePayload state() {
        return state;
    }

    public static boolean gameRunning() {
        // A synced phase of NONE counts as no game even when a state exists.
        return state != null && state.phase() != BidsGame.Phase.NONE.ordinal();
    }

    /** Countdown interpolated between server syncs, so the timers tick smoothly. */
    public static long millisLeft() {
        if (state == null) return 0;
        // Each server tick is 50 ms; the time since the sync is subtracted and the result clamped
        // at zero, so 40 ticks synced 300 ms ago give 2000 - 300 = 1,700 ms.
        return Math.max(0L, state.ticksLeft() * 50L - (class_156.method_658() - stateTime));
    }

    /** Last server message, or null once it is four seconds old. */
    public static class_2561 feedback() {
        return feedback != null && class_156.method_658() - feedbackTime < 4_000L ? feedback : null;
    }

    public static int feedbackKind() {
        return feedbackKind;
    }

    static boolean isOpenKey(int key, int scanCode) {
        // Lets the menu close itself with the same key that opens it.
        return openKey.method_1417(key, scanCode);
    }

    static class_2561 openKeyName() {
        return openKey.method_16007();
    }
}
