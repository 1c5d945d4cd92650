package app.tasks

import android.net.Uri
import android.view.Surface
import app.analytics.PresetTable
import app.callbacks.CodecSelectorAdapter
import app.collect.ConstantList
import app.collect.ConstantMap
import app.core.VideoCoverPlayerView
import app.core.VideoFile
import app.collections.ListUtils2
import app.log2.ExerciseLists
import app.media.download.MediaFiles
import app.media.drm.DrmSessionFactory
import app.media.drm.DrmSessionProvider
import app.media.source.DataSourceFactory
import app.media.source.ExtractorsFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy as LoadErrorPolicy
import app.media.source.PlayableSource
import app.pool.ValueConsumer
import app.runnables.Listener
import app.ui.text.ListenerRegistry
import app.strings.NetUtils
import androidx.media3.common.util.Assertions
import app.ui.text.Util
import app.ui3.EntryMetadata
import app.ui3.MediaEntry
import app.wrap.ExtractorFactoryWrapper
import com.google.gson.avo.ActionFrames
import java.util.Collections

class PlayerSetupRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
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
                val prefix = if (ExerciseLists.isTrialId(target.videoId)) {
                    if (target.sourceType == 0 && target.autoPlay) {
                        CodecSelectorAdapter.appendIntString(actionFrames.actionId, "workout/plan/day1/")
                    } else null
                } else null

                NetUtils.decodeString("", "")
                val isBodyPart = ExerciseLists.bodyPartCodes.contains(actionFrames.actionId)

                val preset = if (actionFrames.actionId == target.videoId.toInt() && target.useCache) {
                    PresetTable.fallbackPreset
                } else {
                    PresetTable.selectAltPreset(target.videoId, target.useCache)
                }
                val videoFile = MediaFiles.getVideoFile(target.context, actionFrames.actionId, prefix, preset)
                target.videoUri = Uri.parse(videoFile.absolutePath)
                target.playlist.clear()

                if (isBodyPart) {
                    val dummyPreset = PresetTable.selectDefaultPreset(target.videoId, target.useCache)
                    val file = MediaFiles.getVideoFile(target.context, actionFrames.actionId, prefix, dummyPreset)
                    target.playlist.add(VideoFile(file.absolutePath, false))
                }
                target.playlist.add(VideoFile(videoFile.absolutePath, true))

                target.updateLayout()

                val ua = NetUtils.decodeString("", "")
                val factory = DataSourceFactory(target.context, ua)
                val videoList = target.playlist

                val size = ListUtils2.sizeOf(videoList)
                val sources = ArrayList<PlayableSource>(size)
                // Builds one playable source per playlist entry
                for (vf in videoList) {
                    val url = vf.url
                    val clipBuilder = MediaEntry.ClipConfig.Builder()
                    val drmBuilder = MediaEntry.DrmConfig.Builder()
                    drmBuilder.headers = ConstantMap.EMPTY
                    val noTrackTypes = ConstantList.EMPTY
                    drmBuilder.trackTypes = noTrackTypes
                    val streamKeys: List<Nothing> = Collections.emptyList()
                    val requestMetadata = MediaEntry.RequestMetadata.EMPTY
                    val uri = if (url == null) null else Uri.parse(url)
                    Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.schemeUuid != null)
                    val localConfig = if (uri != null) {
                        MediaEntry.LocalConfig(
                            uri,
                            null,
                            if (drmBuilder.schemeUuid != null) MediaEntry.DrmConfig(drmBuilder) else null,
                            null,
                            streamKeys,
                            null,
                            noTrackTypes
                        )
                    } else null
                    val clipProperties = MediaEntry.ClipProperties(clipBuilder)
                    val liveConfig = MediaEntry.LiveConfig(
                        -9223372036854775807L,
                        -9223372036854775807L,
                        -9223372036854775807L,
                        -3.4028235E38f,
                        -3.4028235E38f
                    )
                    val entry = MediaEntry("", clipProperties, localConfig, liveConfig, EntryMetadata.EMPTY, requestMetadata)
                    NetUtils.decodeString("", "")
                    val extractorsFactory = ExtractorsFactory()
                    val extractorFactory = ExtractorFactoryWrapper(extractorsFactory, 4)
                    val lock = Any()
                    val errorPolicy = LoadErrorPolicy()
                    val drmConfig = localConfig!!.drmConfig
                    val drmProvider = if (drmConfig != null && Util.sdkInt >= 18) {
                        synchronized(lock) {
                            val provider = if (!drmConfig.equals(null)) {
                                DrmSessionFactory.create(drmConfig)
                            } else {
                                null
                            }
                            provider!!
                        }
                    } else {
                        DrmSessionProvider.UNSUPPORTED
                    }
                    sources.add(PlayableSource(entry, factory, extractorFactory, drmProvider, errorPolicy))
                }

                val vw = target.player
                if (vw != null) {
                    vw.attachVideoView(target.videoView)
                    vw.addListener(target.playerListener)
                    vw.setSources(sources)
                    vw.prepare()
                    vw.setPlayWhenReady(true)
                }
            }
        }
    }
}
