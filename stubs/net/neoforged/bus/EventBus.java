// Stand-in for NeoForge's event bus: a posted event goes to each registered @SubscribeEvent method
// whose parameter type it is an instance of, higher priority first.
package net.neoforged.bus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
    private record Listener(Object target, Method method) {
        int priority() { return method.getAnnotation(SubscribeEvent.class).priority().ordinal(); }
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                listeners.add(new Listener(target, method));
            }
        }
        listeners.sort(Comparator.comparingInt(Listener::priority));
    }

    @Override
    public <T extends Event> T post(T event) {
        // Every matching listener runs; NeoForge also skips listeners that do not receive canceled
        // events once a cancellable event is canceled.
        for (Listener listener : listeners) {
            if (listener.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.method().invoke(listener.target(), event);
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException("Listener " + listener.method() + " failed", exception);
                }
            }
        }
        return event;
    }
}
