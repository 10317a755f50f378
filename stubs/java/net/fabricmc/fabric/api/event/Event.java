/*
 * Stand-in for Fabric API's Event: a list of listeners and an invoker that calls them. clearAll drops every
 * listener, for a host that starts the game again in the same process.
 */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();

    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(this.listeners);
        ALL.add(this);
    }

    public void register(T listener) {
        this.listeners.add(listener);
    }

    public T invoker() {
        return this.invoker;
    }

    public static void clearAll() {
        for (Event<?> event : ALL) event.listeners.clear();
    }
}
