package playback;

import android.media.MediaPlayer;

import com.google.music.player.MusicPlayer;

/**
 * Starts the background music once its item is prepared, and tells the player's listeners.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlayer player;

    public PlaybackPreparedListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        player.notifyListeners(true);
    }
}
