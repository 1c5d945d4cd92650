package app.render;

/** A media renderer's link to its event dispatcher, which passes errors on to the player's listeners. */
public class MediaRenderer {

    /** Reports a renderer's errors. */
    public interface EventDispatcher {
        void onError(Exception error);
    }

    public final EventDispatcher eventDispatcher;

    public MediaRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    /** A callback of a renderer; this$0 is the renderer it belongs to. */
    public static class Callback {
        public final MediaRenderer this$0;

        public Callback(MediaRenderer renderer) {
            this.this$0 = renderer;
        }
    }
}
