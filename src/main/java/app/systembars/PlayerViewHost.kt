package app.systembars

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Pads a view's bottom by the system bar insets once and then removes itself.
 * Also rebuilds DRM settings from a bundle and reports a player release timeout
 * to a player listener.
 */
class PlayerViewHost : OnApplyWindowInsetsListener, ListenerSet.Event<Player.Listener> {

    /** Rebuilds the DRM settings of a media item from the bundle they were saved to. */
    fun c(bundle: Bundle): MediaItem.DrmConfiguration = MediaItem.DrmConfiguration.fromBundle(bundle)

    /** Tells a player listener that the player's release timed out. */
    override fun invoke(listener: Player.Listener) {
        val errorEvent = ExoPlaybackException.createForUnexpected(
            ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE),
            1003
        )
        listener.onPlayerError(errorEvent)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsetsIgnoringVisibility(7)
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
        // Applied once: the listener removes itself.
        ViewCompat.setOnApplyWindowInsetsListener(v, null)
        return insets
    }

    companion object {

        @JvmStatic
        fun inflateView(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
            LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
    }

}
