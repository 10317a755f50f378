/*
 * Stand-in for Minecraft's EntityLike (class_5568): anything with an entity uuid.
 */
package net.minecraft;

import java.util.UUID;

public interface class_5568 {
    UUID method_5667();
}
