/*
 * Stand-in for Minecraft's State (class_2688): an owner with a value for each of its properties.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_2688<O, S> {
    protected final O owner;
    protected final Map<class_2769<?>, Comparable<?>> values;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    protected abstract S copyWith(Map<class_2769<?>, Comparable<?>> values);

    /**
     * Unlike Minecraft, which returns a shared cached state, this stub builds a new state on each
     * call and accepts any value.
     */
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " on " + this.owner);
        }
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(this.values);
        copy.put(property, value);
        return this.copyWith(copy);
    }

    @Override
    public String toString() {
        return this.owner + this.values.entrySet().stream()
            .map(e -> e.getKey().getName() + "=" + e.getValue())
            .collect(Collectors.joining(",", "[", "]"));
    }
}
