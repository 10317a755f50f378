/*
 * Stand-in for Minecraft's DefaultedRegistry (class_7922): a registry whose lookup of an unknown id gives its default entry.
 */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class class_7922<T> implements class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Supplier<T> defaultEntry;

    class_7922(Supplier<T> defaultEntry) {
        this.defaultEntry = defaultEntry;
    }

    void add(class_2960 id, T entry) {
        if (this.entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        this.entries.put(id, entry);
    }

    @Override
    public T method_10223(class_2960 id) {
        T entry = this.entries.get(id);
        return entry != null ? entry : this.defaultEntry.get();
    }

    @Override
    public class_2960 method_10221(T entry) {
        for (var e : this.entries.entrySet()) if (e.getValue() == entry) return e.getKey();
        // An entry that was never added gives null here, while Minecraft's defaulted registry
        // gives the id of its default entry.
        return null;
    }

    @Override
    public Map<class_2960, T> entries() {
        return Collections.unmodifiableMap(this.entries);
    }
}
