/*
 * Stand-in for Minecraft's SkinTextures (class_8685): the id of a player's skin texture.
 */
package net.minecraft;

public record class_8685(class_2960 texture) {
}
