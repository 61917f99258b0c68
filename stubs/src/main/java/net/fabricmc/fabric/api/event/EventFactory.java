// Stand-in for Fabric API's EventFactory (net.fabricmc.fabric.api.event.EventFactory).
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    /**
     * invokerFactory turns the current listener array into the invoker; it is rebuilt on each
     * registration.
     */
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    private static final class ArrayBackedEvent<T> extends Event<T> {
        private final Function<T[], T> invokerFactory;
        private T[] handlers;

        @SuppressWarnings("unchecked")
        ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
            this.invokerFactory = invokerFactory;
            this.handlers = (T[]) Array.newInstance(type, 0);
            this.invoker = invokerFactory.apply(handlers);
        }

        /**
         * Listeners here always run in plain registration order; this stub has no event phases,
         * unlike Fabric, where listeners can be registered under named phases with a set order.
         */
        @Override
        public synchronized void register(T listener) {
            if (listener == null) {
                throw new NullPointerException("Tried to register a null listener!");
            }
            T[] grown = Arrays.copyOf(handlers, handlers.length + 1);
            grown[handlers.length] = listener;
            handlers = grown;
            invoker = invokerFactory.apply(grown);
        }
    }
}
