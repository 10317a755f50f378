/*
 * Stand-in for Minecraft's RegistryByteBuf (class_9129): the packet buffer that registry-aware codecs (texts) use.
 */
package net.minecraft;

public class class_9129 extends class_2540 {
}
