/*
 * Stand-in for Minecraft's PlayerSkinDrawer (class_7532): draws a player's face, here a square coloured from the skin id.
 */
package net.minecraft;

public final class class_7532 {
    private class_7532() {
    }

    public static void method_52722(class_332 context, class_8685 skin, int x, int y, int size) {
        // The low bits of the id's hash give the colour; or-ing 0x404040 keeps it from being near black.
        int rgb = skin.texture().hashCode() & 0xFFFFFF | 0x404040;
        context.method_25294(x, y, x + size, y + size, 0xFF000000 | rgb);
    }
}
