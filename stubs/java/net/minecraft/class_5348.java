/*
 * Stand-in for Minecraft's StringVisitable (class_5348): something that text can be read from; Text is one.
 */
package net.minecraft;

public interface class_5348 {
}
