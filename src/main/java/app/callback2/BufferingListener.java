/*
 * Adapts MediaPlayer buffering updates to the static l9_2.a, passing the captured l9_2, the player
 * and the buffered percentage from 0 to 100.
 */
package app.callback2;

import android.media.MediaPlayer;

import com.inmobi.media.l9_2;

public final class BufferingListener
        implements MediaPlayer.OnBufferingUpdateListener {
    public final l9_2 view;

    public BufferingListener(l9_2 l9_22) {
        this.view = l9_22;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int n) {
        l9_2.a(this.view, mediaPlayer, n);
    }
}
