/*
 * Adapts MediaPlayer playback-completion callbacks to the static l9_2.a, passing the l9_2 captured
 * at construction and the finished player.
 */
package app.callback2;

import android.media.MediaPlayer;

import com.inmobi.media.l9_2;

public final class CompletionListener
        implements MediaPlayer.OnCompletionListener {
    public final l9_2 view;

    public CompletionListener(l9_2 l9_22) {
        this.view = l9_22;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        l9_2.a(this.view, mediaPlayer);
    }
}
