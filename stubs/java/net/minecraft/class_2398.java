/*
 * Stand-in for Minecraft's ParticleTypes (class_2398): the two particles the marker preview shows.
 */
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11207 = new class_2394("minecraft:composter");
    public static final class_2394 field_11211 = new class_2394("minecraft:end_rod");

    private class_2398() {
    }
}
