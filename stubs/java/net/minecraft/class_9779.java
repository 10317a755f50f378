/*
 * Stand-in for Minecraft's RenderTickCounter (class_9779): how far the frame is into the current tick.
 */
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    float method_60637(boolean ignoreTickFreeze);
}
