/*
 * Plays audio items through either a single-stream SoundPool or a reused ExoPlayer, and later
 * unloads the SoundPool samples. play recreates any nulled pool, channels and scopes. For looping
 * items it stops current playback first, then sends the item into a rendezvous channel from a
 * Main-dispatcher coroutine. playWithExoPlayer loads the item's file, suspends until a deferred
 * handed to ExoPlayerListener completes or a timeout passes, and reports through
 * item.listener.onFinished. stop halts both players, cancels the play scope, and starts a job on
 * the separate stopScope that drains unloadChannel. playingStreamId and exoPrepared are the shared
 * flags that tell stop what is active.
 */
package app.audio

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.audio2.AudioLog
import app.context.AppContextHolder
import app.speech.SpeechHelper
import app.tts.AudioItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlin.jvm.internal.Ref

object SoundChannelPlayer {
    @Volatile
    var pool: SoundPool? = createSoundPool()
    private var scope: CoroutineScope? = null
    private var stopScope: CoroutineScope? = null

    @Volatile
    var playChannel: Channel<AudioItem>? = Channel<AudioItem>(Channel.RENDEZVOUS)
    @Volatile
    var unloadChannel: Channel<AudioItem>? = Channel<AudioItem>(100)


    @Volatile
    var playingStreamId = -1
    private var timeoutJob: Job? = null
    private var unloadJob: Job? = null

    // ExoPlayer相关变量
    @Volatile
    private var exoPlayer: ExoPlayer? = null
    @Volatile
    var exoPrepared = false


    // 创建SoundPool实例
    private fun createSoundPool(): SoundPool {
        return SoundPool.Builder()
            .setMaxStreams(1) // 最多同时播放1个音频
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .build()
    }




    @SuppressLint("CheckResult")
    fun play(item: AudioItem) {
        if (pool == null) {
            pool = createSoundPool()
        }
        if (playChannel == null) {
            playChannel = Channel<AudioItem>(Channel.RENDEZVOUS)
        }
        if (unloadChannel == null) {
            unloadChannel = Channel<AudioItem>(Channel.RENDEZVOUS)
        }
        // This must run before the scope checks below, because stop cancels and nulls scope and
        // the checks then rebuild it for this item.
        if (item.loop) {
            stop()
        }
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.Main)
        }
        if (stopScope == null) {
            // stop never cancels this scope, so the unload job survives when scope is cancelled.
            stopScope =
                CoroutineScope(Dispatchers.Main)
        }
        if (timeoutJob == null) {
            // Started once per scope lifetime, because stop cancels the job and nulls the field.
            timeoutJob = scope?.launch { timeoutPlayback() }
        }
        // The send runs in a coroutine because a rendezvous send suspends. A later stop cancels
        // scope and drops any send still pending.
        scope?.launch {
            AudioLog.logDebug("sendToPlay.." + item)
            playChannel?.send(item)
        }
    }


    private suspend fun timeoutPlayback() {
    }


    suspend fun playWithExoPlayer(item: AudioItem, duration: Long) {
        AppContextHolder.getContext()
        try {
            // 检查文件是否存在
            if (!item.file.exists()) {
                AudioLog.logDebug("音频文件不存在: " + item.file.absolutePath)
                item.listener.onFinished(item.name)
                return
            }
            exoPrepared = true
            if (exoPlayer == null) {
                try {
                    exoPlayer = ExoPlayer.Builder(AppContextHolder.getContext()).build()
                } catch (e: Exception) {
                    AudioLog.logDebug("创建ExoPlayer失败: " + e.message)
                    item.listener.onFinished(item.name)
                    return
                }
            } else {
                // A reused player is stopped and cleared before new media is set. If that throws,
                // it is released and rebuilt.
                try {
                    exoPlayer!!.stop()
                    exoPlayer!!.clearMediaItems()
                } catch (e: Exception) {
                    AudioLog.logDebug("重置ExoPlayer失败: " + e.message)
                    try {
                        exoPlayer?.release()
                        exoPlayer =
                            ExoPlayer.Builder(AppContextHolder.getContext()).build()
                    } catch (e2: Exception) {
                        AudioLog.logDebug("重新创建ExoPlayer也失败: " + e2.message)
                        item.listener.onFinished(item.name)
                        return
                    }
                }
            }

            // 设置音量
            exoPlayer!!.volume = SpeechHelper.playbackVolume
            // The listener receives the deferred, whose completion ends the wait below, and the
            // flag, which is shared with the timeout path.
            val deferred = CompletableDeferred<Unit>()
            val timeoutFlag = Ref.BooleanRef()
            val playerListener = ExoPlayerListener(item, timeoutFlag, deferred)
            exoPlayer!!.addListener(playerListener)

            // 准备播放
            val uri = Uri.fromFile(item.file)
            AudioLog.logDebug("创建MediaItem，文件路径: " + item.file.absolutePath + ", Uri: " + uri)
            val mediaItem = MediaItem.fromUri(uri)
            exoPlayer!!.setMediaItem(mediaItem)
            AudioLog.logDebug("ExoPlayer准备播放: " + item.name)
            exoPlayer!!.prepare()
            exoPlayer!!.playWhenReady = true
            AudioLog.logDebug("ExoPlayer开始播放: " + item.name + ", 预计时长: " + duration + "ms")

            try {
                // 设置超时机制
                withTimeout(duration + 10000) {
                    deferred.await()
                }
            } catch (e: TimeoutCancellationException) {
                AudioLog.logDebug("ExoPlayer播放超时: " + item.name)
                releaseExoPlayer()
                // The shared flag is checked and set here, so this path calls onFinished only
                // while the flag is still false.
                if (!timeoutFlag.element) {
                    timeoutFlag.element = true
                    item.listener.onFinished(item.name)
                }
            } finally {
                // 播放完成或取消，移除监听器
                try {
                    // This runs on completion, timeout and cancellation alike, so listeners do not
                    // pile up on the reused player.
                    exoPlayer?.removeListener(playerListener)
                } catch (e: Exception) {
                    AudioLog.logDebug("移除ExoPlayer监听器时发生错误: " + e.message)
                }
            }
        } catch (e: CancellationException) {
            AudioLog.logDebug("ExoPlayer播放被中断，静默停止: " + item.name)
            releaseExoPlayer()
        } catch (e: Exception) {
            AudioLog.logDebug("ExoPlayer播放异常: " + e.message + ", 文件: " + item.name)
            // 记录完整的堆栈跟踪
            AudioLog.logDebug("异常堆栈: " + e.stackTraceToString())
            // Any other failure clears the flag and still reports the item as finished.
            exoPrepared = false
            item.listener.onFinished(item.name)
        }
    }

    fun stop() {
        AudioLog.logDebug("stop play----------------------" + playingStreamId + " unloadChannel=" + unloadChannel?.isClosedForSend)
        if (playingStreamId > -1) {
            pool?.stop(playingStreamId)

            playingStreamId = -1
        }
        if (exoPrepared && exoPlayer != null) {
            try {
                exoPlayer!!.stop()

            } catch (e: Exception) {
                AudioLog.logDebug("停止ExoPlayer时发生错误: " + e.message)
            }
            exoPrepared = false
        }
        timeoutJob?.cancel()
        timeoutJob = null
        // This also cancels pending play sends. The next play call creates a fresh scope.
        scope?.cancel()
        scope = null
        // Only one drain job runs at a time: none starts while one is active or while the channel
        // is closed.
        if (unloadChannel != null && !unloadChannel!!.isClosedForSend && unloadJob?.isActive != true) {
            unloadJob = stopScope?.launch {
                if (unloadChannel == null || unloadChannel!!.isClosedForSend) return@launch
                do {
                    // receive suspends until an item arrives, so the job stays parked waiting for
                    // more.
                    val unloadItem = unloadChannel!!.receive()
                    // Ids of 0 or below were never loaded into the pool and are skipped.
                    if (unloadItem.soundId > 0) {

                        val unloaded = pool?.unload(unloadItem.soundId)
                        AudioLog.logDebug("id=" + unloadItem.soundId + ",originaName=" + unloadItem.name + ",unloadSuccess=" + unloaded)
                    }
                    if (unloadChannel == null) {
                        break
                    }
                } while (!unloadChannel!!.isClosedForSend)
            }
        }
    }
    fun releaseExoPlayer() {
        try {
            // The stop and clear happen only while prepared. Clearing the flag keeps stop from
            // stopping the player again.
            if (exoPlayer != null && exoPrepared) {
                exoPlayer!!.stop()
                exoPlayer!!.clearMediaItems()
                exoPrepared = false
            }
        } catch (e: Exception) {
            AudioLog.logDebug("停止ExoPlayer内部方法时发生错误: " + e.message)
            exoPrepared = false
        }
    }


}
