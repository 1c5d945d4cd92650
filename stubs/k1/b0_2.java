// Stands in for k1.b0_2, media3 ExoPlayer's playback info (androidx.media3.exoplayer.PlaybackInfo,
// package-private there, so it cannot be named): the fields the app's listener events read.
package k1;

import androidx.media3.exoplayer.ExoPlaybackException;

public final class b0_2 {
    /** The playback state. */
    public int e;

    /** The playback error, if any. */
    public ExoPlaybackException f;

    /** Whether the player is loading. */
    public boolean g;
}
