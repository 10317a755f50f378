/*
 * Stand-in for Minecraft's MathHelper (class_3532): angle wrapping.
 */
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** The same angle in [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) wrapped -= 360f;
        if (wrapped < -180f) wrapped += 360f;
        return wrapped;
    }
}
