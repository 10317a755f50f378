/*
 * Stand-in for Minecraft's Util (class_156): the measuring clock, here a game clock in milliseconds that the host
 * advances (50 ms per tick), so everything timed by it follows game time.
 */
package net.minecraft;

public final class class_156 {
    private static long now;

    private class_156() {
    }

    public static long method_658() {
        return now;
    }

    public static void advance(long millis) {
        now += millis;
    }
}
