/*
 * Stand-in for Minecraft's ParticleEffect (class_2394): a particle type, known by id.
 */
package net.minecraft;

public record class_2394(String id) {
}
