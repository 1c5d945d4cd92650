package app.player;

/** Thrown when a player message or renderer fails during playback. */
public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
