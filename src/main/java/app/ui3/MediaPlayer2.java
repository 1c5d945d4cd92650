package app.ui3;

import app.listeners.AnimationHost;
import app.mediainfo.MediaInfo;
import app.target.PlayerTarget;

/**
 * The listener types of the player: a player tells its listeners of what changes; each callback
 * does nothing unless a listener overrides it.
 */
public final class MediaPlayer2 {

    private MediaPlayer2() {
    }

    /** A listener of the player's events. */
    public interface Listener {
    }

    public interface PlayerListener extends Listener {
        default void onMediaUpdate(MediaInfo mediaInfo) {
        }

        default void onTargetChanged(PlayerTarget target) {
        }

        default void onSeekReady(AnimationHost host) {
        }

        default void onStateChanged(int state) {
        }
    }
}
