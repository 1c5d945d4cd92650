package app.events;

import app.listeners.ListenerHolder;
import items.Payload;
import targets.Target;

/**
 * A listener of playback analysis events. Each event is delivered with the {@link Entry} it
 * happened at; a listener handles only the events it overrides.
 */
public interface AnalysisLogger {

    /** The moment and place in playback an event belongs to. */
    final class Entry {
    }

    default void attachListener(ListenerHolder holder) {
    }

    default void process(Entry entry, Payload payload) {
    }

    default void schedule(int code, long timeout, Entry entry) {
    }

    default void select(int index) {
    }

    default void recordTarget(Target target) {
    }
}
