/*
 * Stand-in for Minecraft's StateManager (class_2689) and its Builder (class_2690): a block's properties and default state.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    private final S defaultState;

    private class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() {
        return this.defaultState;
    }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

        class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Minecraft rejects a duplicate property name, but this stub silently replaces the entry.
         */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) this.values.put(property, property.first());
            return this;
        }

        @SuppressWarnings("unchecked")
        class_2689<O, S> build() {
            return new class_2689<>((S) new class_2680((class_2248) this.owner, this.values));
        }
    }
}
