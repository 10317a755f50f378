/*
 * Stand-in for Minecraft's Registry (class_2378): entries by identifier.
 */
package net.minecraft;

import java.util.Map;

public interface class_2378<T> {
    T method_10223(class_2960 id);

    /** The id an entry was registered under, or null. */
    class_2960 method_10221(T entry);

    Map<class_2960, T> entries();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_7922<V>) registry).add(id, entry);
        return entry;
    }
}
