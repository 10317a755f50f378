/*
 * Stand-in for Minecraft's ItemConvertible (class_1935): what an item group entry can be made from.
 */
package net.minecraft;

public interface class_1935 {
}
