/*
 * Runs a small state machine whose states are cached per class. switchTo looks up or reflectively
 * creates the state, links it back to this holder and reports it to the callback once. It then
 * stops the previous state before starting the next one. States change the holder through their
 * own switchTo helpers. Neither the map nor current is guarded by a lock.
 */
package app.util;

import androidx.annotation.Nullable;

import app.util.callback.AdCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A small state machine: one instance per state class, created on first use and handed to the
 * callback once, then started with an argument each time it becomes the current state.
 */
public class AdStateHolder<S extends AdStateHolder.State> {

    /** Told of each state instance once, when it is created. */
    public final AdCallback<? super S> callback;

    /**
     * Keyed by the class passed to switchTo, so each class has at most one instance, reused on
     * every later switch.
     */
    public final Map<Class<?>, S> states = new HashMap<>();

    /** The current state. */
    public S current;

    public AdStateHolder(AdCallback<? super S> callback) {
        this.callback = callback;
    }

    /**
     * Stops the current state, makes the state of the given class current and starts it with arg.
     */
    @SuppressWarnings("unchecked")
    public <T extends S> T switchTo(Class<T> cls, @Nullable Object arg) {
        T next = (T) states.get(cls);
        if (next == null) {
            try {
                // The class needs an accessible no-argument constructor. A missing one, an
                // abstract class or a throwing constructor ends in IllegalStateException and
                // leaves current unchanged.
                next = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Unable to create state " + cls, e);
            }
            // machine is set before the state is cached and reported, so the callback receives a
            // state that can already switch.
            next.machine = this;
            states.put(cls, next);
            // The callback runs before the previous state is stopped and before onStart.
            callback.call(next);
        }
        S prev = current;
        // Switching to the state that is already current stops and then restarts that same
        // instance.
        if (prev != null) {
            prev.onStop();
        }
        current = next;
        next.onStart(arg);
        return next;
    }

    /** One state of an {@link AdStateHolder}. */
    public abstract static class State {

        /** The holder this state belongs to. */
        public AdStateHolder machine;

        /** Called each time this state becomes current; arg is what the switch passed. */
        public void onStart(@Nullable Object arg) {
        }

        /** Called when another state takes over. */
        public void onStop() {
        }

        /** Switches the holder to the state of the given class with no argument. */
        @SuppressWarnings("unchecked")
        public <T extends State> T switchTo(Class<T> cls) {
            return (T) machine.switchTo(cls, null);
        }

        /** Switches the holder to the state of the given class with arg. */
        @SuppressWarnings("unchecked")
        public <T extends State> T switchTo(Class<T> cls, @Nullable Object arg) {
            return (T) machine.switchTo(cls, arg);
        }
    }
}
