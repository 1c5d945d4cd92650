package app.playback;

/** Playback of an exercise's media, told to a listener as it starts, pauses and ends. */
public final class PlaybackController {

    /** Hears the playback's start, pause, play state and end. */
    public interface PlayListener {
        void onFinished();

        void onPaused(boolean state);

        void onPlayStateChanged(boolean state);

        void onStart();
    }
}
