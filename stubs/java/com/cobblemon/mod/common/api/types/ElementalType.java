/*
 * Stand-in for a Cobblemon elemental type: an id and its translated name.
 */
package com.cobblemon.mod.common.api.types;

import net.minecraft.class_2561;

public final class ElementalType {
    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    public class_2561 getDisplayName() {
        return class_2561.method_43471("cobblemon.type." + this.name);
    }
}
