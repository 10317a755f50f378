/*
 * Stand-in for Minecraft's Property (class_2769): a named block-state property with its values.
 */
package net.minecraft;

import java.util.List;

public class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return this.name;
    }

    /** The value a fresh state starts with. */
    T first() {
        return this.values.get(0);
    }
}
