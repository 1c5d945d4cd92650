package ads.view;

/** A tracker with the event key of the card it belongs to. */
public final class KeyedTracker {
    public final Object tracker;
    public final EventKey key;

    public KeyedTracker(Object tracker, EventKey key) {
        this.tracker = tracker;
        this.key = key;
    }
}
