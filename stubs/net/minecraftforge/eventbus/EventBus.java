// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Object> action) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    /** Takes every public static @SubscribeEvent method of the class with one parameter, the event. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 1) {
                add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> invoke(method, event)));
            }
        }
    }

    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        add(new Listener(EventPriority.NORMAL, type, event -> listener.accept(type.cast(event))));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Calls the listeners of the event's type, highest priority first, until one cancels it; true if cancelled. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (!event.isCanceled() && listener.type().isInstance(event)) {
                listener.action().accept(event);
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) {
                throw cause;
            }
            if (e.getCause() instanceof Error cause) {
                throw cause;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
