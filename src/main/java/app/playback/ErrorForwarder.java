package app.playback;

import app.render.MediaRenderer;

/** Hands an error of the playback to the callback of its renderer. */
public final class ErrorForwarder {
    public final MediaRenderer.Callback callback;

    public ErrorForwarder(MediaRenderer.Callback callback) {
        this.callback = callback;
    }
}
