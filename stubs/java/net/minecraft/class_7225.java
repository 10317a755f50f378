/*
 * Stand-in for Minecraft's RegistryWrapper (class_7225): only its WrapperLookup (class_7874) type is passed along.
 */
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
    }
}
