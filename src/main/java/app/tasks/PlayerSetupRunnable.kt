/*
 * Runs one of three deferred actions chosen by kind: it hands a surface to a consumer, unregisters
 * a listener, or loads exercise videos into a cover player. The video branch first resolves a file
 * from the payload's action id and rebuilds the player view's playlist from it. It then converts
 * that playlist into media items and starts playback. Each branch casts target and payload without
 * checks, so kind must match the objects passed in or a ClassCastException is thrown.
 */
package app.tasks

import android.net.Uri
import android.view.Surface
import androidx.media3.common.MediaItem
import app.analytics.PresetTable
import app.callbacks.CodecSelectorAdapter
import app.core.VideoCoverPlayerView
import app.core.VideoFile
import app.collections.ListUtils2
import app.log2.ExerciseLists
import app.media.download.MediaFiles
import app.pool.ValueConsumer
import app.runnables.Listener
import app.ui.text.ListenerRegistry
import app.strings.NetUtils
import com.google.gson.avo.ActionFrames

/**
 * Only kinds 0 and 1 have their own branches; any other value takes the video path.
 */
class PlayerSetupRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The consumer gets a SurfaceEvent tagged 3 that wraps the payload surface;
                // ViewActionRunnable sends the same kind of event tagged 4.
                val surface = payload as Surface
                (target as ValueConsumer<Any>).accept(SurfaceEvent(3, surface))
            }
            1 -> {
                val listener = payload as Listener
                (target as ListenerRegistry).listeners.remove(listener)
            }
            else -> {
                target as VideoCoverPlayerView
                val actionFrames = payload as ActionFrames
                // The path prefix is set only when the video id is a trial id, the source type is
                // 0 and autoPlay is on; in every other case null is passed to getVideoFile.
                val prefix = if (ExerciseLists.isTrialId(target.videoId)) {
                    if (target.sourceType == 0 && target.autoPlay) {
                        CodecSelectorAdapter.appendIntString(actionFrames.actionId, "workout/plan/day1/")
                    } else null
                } else null

                NetUtils.decodeString("", "")
                val isBodyPart = ExerciseLists.bodyPartCodes.contains(actionFrames.actionId)

                // The fallback preset is used only when the action id equals the player's video id
                // and caching is on. Any mismatch, or useCache false, goes through
                // selectAltPreset.
                val preset = if (actionFrames.actionId == target.videoId.toInt() && target.useCache) {
                    PresetTable.fallbackPreset
                } else {
                    PresetTable.selectAltPreset(target.videoId, target.useCache)
                }
                val videoFile = MediaFiles.getVideoFile(target.context, actionFrames.actionId, prefix, preset)
                target.videoUri = Uri.parse(videoFile.absolutePath)
                // Clearing first makes each run replace the playlist rather than append to it.
                target.playlist.clear()

                // For body-part actions, a second file from the default preset is queued ahead of
                // the main video and flagged false. The main video is always added last with the
                // flag true, so the playlist holds one or two entries.
                if (isBodyPart) {
                    val dummyPreset = PresetTable.selectDefaultPreset(target.videoId, target.useCache)
                    val file = MediaFiles.getVideoFile(target.context, actionFrames.actionId, prefix, dummyPreset)
                    target.playlist.add(VideoFile(file.absolutePath, false))
                }
                target.playlist.add(VideoFile(videoFile.absolutePath, true))

                target.updateLayout()

                val videoList = target.playlist
                // One media item per playlist entry
                val sources = ArrayList<MediaItem>(ListUtils2.sizeOf(videoList))
                for (vf in videoList) {
                    sources.add(MediaItem.fromUri(Uri.parse(vf.url)))
                }

                // Without a player, the uri and playlist are still updated but nothing is played.
                val vw = target.player
                if (vw != null) {
                    vw.setVideoTextureView(target.videoView)
                    vw.addListener(target.playerListener)
                    vw.setMediaItems(sources)
                    // The repeat mode is applied after the new media items are set and before
                    // prepare and autoplay.
                    target.updateRepeatMode()
                    vw.prepare()
                    vw.playWhenReady = true
                }
            }
        }
    }
}
