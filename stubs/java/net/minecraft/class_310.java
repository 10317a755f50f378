/*
 * Stand-in for Minecraft's MinecraftClient (class_310): the one local client of the integrated server. The host starts
 * it, joins and disconnects its player, presses keys, types, clicks and ticks it; each tick runs the end-of-tick event
 * and draws a 640x360 GUI-pixel frame (HUD, then the open screen), kept for screenshots at twice that size.
 */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.server.MinecraftServer;

public final class class_310 {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 360;
    /** Stands in for the world behind the GUI. */
    private static final int BACKGROUND = 0xFF5A6E82;
    private static class_310 instance;

    /** The integrated server. */
    public final MinecraftServer server;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_1144 soundManager = new class_1144();
    private final class_634 networkHandler = new class_634();
    private BufferedImage frame;
    private double mouseX;
    private double mouseY;

    private class_310(MinecraftServer server) {
        this.server = server;
        class_304.clearAll();
        this.field_1690 = new class_315();
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** A fresh client, made the current one; bindings made before this are forgotten. */
    public static class_310 start(MinecraftServer server) {
        instance = new class_310(server);
        return instance;
    }

    public class_1144 method_1483() {
        return this.soundManager;
    }

    /** Null while no player is in game. */
    public class_634 method_1562() {
        return this.field_1724 != null ? this.networkHandler : null;
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.field_22787 = this;
            screen.field_22789 = WIDTH;
            screen.field_22790 = HEIGHT;
            screen.field_22793 = this.field_1772;
        }
    }

    public void join(GameProfile profile) {
        this.field_1724 = new class_746(profile);
    }

    public void addPlayerListEntry(GameProfile profile) {
        this.networkHandler.add(profile);
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this.networkHandler, this);
        this.method_1507(null);
        this.field_1724 = null;
    }

    /** The end-of-tick event, then one frame. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        BufferedImage image = new BufferedImage(WIDTH * class_332.SCALE, HEIGHT * class_332.SCALE, BufferedImage.TYPE_INT_RGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, WIDTH, HEIGHT, BACKGROUND);
        HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 0f);
        if (this.field_1755 != null) this.field_1755.method_25394(context, (int) this.mouseX, (int) this.mouseY, 0f);
        context.dispose();
        this.frame = image;
    }

    /** Presses and releases a key: an open screen gets both, otherwise the bindings on the key see one press. */
    public void pressKey(int keyCode) {
        class_3675.class_306 key = class_3675.method_15985(keyCode, 0);
        if (this.field_1755 != null) {
            this.field_1755.method_25404(keyCode, 0, 0);
        } else {
            class_304.method_1416(key, true);
            class_304.onKeyPressed(key);
        }
        if (this.field_1755 != null) {
            this.field_1755.method_16803(keyCode, 0, 0);
        } else {
            class_304.method_1416(key, false);
        }
    }

    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            if (this.field_1755 != null) this.field_1755.method_25400(c, 0);
        }
    }

    /** Moves the mouse to (x, y) in GUI pixels and left-clicks there. */
    public void click(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
        if (this.field_1755 != null) this.field_1755.method_25402(x, y, 0);
    }

    /** Writes the last frame as a PNG of 1280x720 pixels. */
    public void saveScreenshot(Path path) throws IOException {
        if (this.frame == null) throw new IOException("no frame drawn yet");
        ImageIO.write(this.frame, "png", path.toFile());
    }
}
