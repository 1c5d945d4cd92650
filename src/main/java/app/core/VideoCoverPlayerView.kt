package app.core

import android.content.Context
import android.net.Uri
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player.ActionPlayer
import app.tasks.PlayerSetupRunnable
import com.google.android.ui.widget.play.ActionPlayView
import com.google.gson.avo.ActionFrames

/**
 * Plays an exercise's demonstration video in an ActionPlayView, with a cover image shown until the
 * first frame is drawn. [videoId] is the workout the videos belong to; [sourceType] and [useCache]
 * pick the download set of the videos.
 */
class VideoCoverPlayerView(
    @JvmField val context: Context,
    @JvmField val videoId: Long,
    @JvmField val autoPlay: Boolean,
    @JvmField val sourceType: Int,
    @JvmField val useCache: Boolean
) : ActionPlayer() {

    var videoUri: Uri? = null

    /** The files to play one after the other; the ones marked loop repeat. */
    val playlist = ArrayList<VideoFile>()

    var player: ExoPlayer? = null

    val videoView: TextureView = TextureView(context)

    val coverView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** Whether the cover shows until the video draws. */
    var showCover = false
        set(value) {
            field = value
            coverView.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Shown while the video loads. */
    val loadingView = ProgressBar(context).apply { visibility = View.GONE }

    /** Told of each playback state: the state, whether it plays when ready, and the video. */
    var playbackListener: Function3<Any?, Any?, Any?, Any?>? = null

    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            playbackListener?.invoke(playbackState, player?.playWhenReady == true, videoUri)
        }

        override fun onRenderedFirstFrame() {
            hideThumbnail()
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            updateRepeatMode()
        }
    }

    override fun bindView(view: ActionPlayView) {
        super.bindView(view)
        for (child in arrayOf<View>(videoView, coverView, loadingView)) {
            (child.parent as ViewGroup?)?.removeView(child)
            view.addView(
                child,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }

    override fun setActionFrames(frames: ActionFrames?) {
        if (frames == null) return
        if (player == null) {
            player = ExoPlayer.Builder(context).build()
        }
        PlayerSetupRunnable(2, this, frames).run()
    }

    /** Lays the video out again after the playlist changed. */
    fun updateLayout() {
        videoView.requestLayout()
    }

    /** The playing file repeats when it is marked loop. */
    fun updateRepeatMode() {
        val current = player ?: return
        val file = playlist.getOrNull(current.currentMediaItemIndex)
        current.repeatMode = if (file != null && file.loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    fun hideThumbnail() {
        coverView.visibility = View.GONE
    }

    /** Shows [placeholderRes] as the cover of exercise [actionId] until the video draws. */
    fun loadCover(actionId: Int, placeholderRes: Int) {
        coverView.setImageResource(placeholderRes)
        coverView.visibility = View.VISIBLE
    }

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    override fun stop() {
        player?.stop()
    }

    override fun isPlaying(): Boolean = player?.isPlaying == true

    override fun getCurrentPosition(): Int = player?.currentPosition?.toInt() ?: 0

    override fun getDuration(): Long = player?.duration ?: 0L

    override fun release() {
        player?.removeListener(playerListener)
        player?.release()
        player = null
        super.release()
    }
}
