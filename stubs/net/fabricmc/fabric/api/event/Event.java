// Stand-in for Fabric API's event (not served by any registry here): keeps listeners in order; the invoker calls each.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invoker;

    public Event(Function<List<T>, T> invoker) {
        this.invoker = invoker;
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker.apply(listeners);
    }

    /** A new game process starts with no listeners; the host calls this before each launch. */
    public static void clearAll() {
        ALL.forEach(event -> event.listeners.clear());
    }
}
