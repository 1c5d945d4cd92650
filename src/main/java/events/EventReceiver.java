package events;

/** Hears the ads code's events, told which source (its index and id) they come from. */
public interface EventReceiver {
    void onEvent(int index, String id, EventInfo info, EventData data);

    final class Source {
        public final int index;
        public final String id;

        public Source(int index, String id) {
            this.index = index;
            this.id = id;
        }
    }
}
