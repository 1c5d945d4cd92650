package app.player;

/** A message delivered to a target on the playback or an external thread. */
public final class PlayerMessage {

    /** Receives player messages. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    private boolean isDelivered;
    private boolean isProcessed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /** Marks the message as processed and wakes any thread waiting for it. */
    public synchronized void markAsProcessed(boolean isDelivered) {
        this.isDelivered |= isDelivered;
        this.isProcessed = true;
        notifyAll();
    }
}
