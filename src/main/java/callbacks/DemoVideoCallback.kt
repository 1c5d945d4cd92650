/*
 * Plays a downloaded demo file on the course page's cover player. The work is posted to the UI
 * thread, where it reuses or creates the player's ExoPlayer, points the view's playlist at the
 * single file and starts playback.
 */
package callbacks

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.core.VideoCoverPlayerView
import app.core.VideoFile
import download.Downloader
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import java.io.File

/** Once the course's demo video is downloaded, the player card plays it in a loop. */
class DemoVideoCallback(private val activity: VideoCourseActivity) : Downloader.Callback {

    override fun onSuccess(file: File) {
        activity.runOnUiThread {
            // The download may finish after the page has closed, and then nothing is touched.
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            val player = activity.binding?.player?.playView?.player as? VideoCoverPlayerView ?: return@runOnUiThread
            // An existing ExoPlayer is reused; a new one is built and stored on the view only when
            // none is set.
            val exoPlayer = player.player ?: ExoPlayer.Builder(activity).build().also { player.player = it }
            player.videoUri = Uri.fromFile(file)
            player.playlist.clear()
            player.playlist.add(VideoFile(file.absolutePath, true))
            player.updateLayout()
            exoPlayer.setVideoTextureView(player.videoView)
            exoPlayer.addListener(player.playerListener)
            exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
            player.updateRepeatMode()
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }

    override fun onError(error: Exception) {
    }
}
