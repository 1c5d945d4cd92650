package app.player;

/**
 * The playback thread's side of the player; it hands its state changes to the application thread
 * as PlaybackUpdate messages.
 */
public final class PlayerImplInternal {

    /** One batch of playback state changes and the operations it acknowledges. */
    public static final class PlaybackUpdate {
        public PlaybackInfo playbackInfo;
        public int acks;
        public boolean positionDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyReason;
        public int playWhenReadyReason;

        public PlaybackUpdate(PlaybackInfo playbackInfo) {
            this.playbackInfo = playbackInfo;
        }
    }
}
