/*
 * Plays queued audio items one at a time, taking each from SoundChannelPlayer's play channel. For
 * each item it reads the file's length with MediaMetadataRetriever and picks a player: ExoPlayer
 * for clips over 30 s, SoundPool otherwise. The SoundPool path suspends until the load callback
 * resumes it, then plays the sound. It waits the measured length, clears playingStreamId, notifies
 * the item's listener and queues the item on the unload channel. processItem is awaited inside the
 * loop, so each item is handled before the next is received.
 */
package app.audio

import android.media.MediaMetadataRetriever
import app.audio2.AudioLog
import app.audio2.AudioPrefs
import app.speech.SpeechHelper
import app.tts.AudioItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Consumer Job - 协程方式
 */
class ConsumerJobCoroutine {
    /**
     * 消费循环 - 使用协程方式顺序处理音频项
     */
    suspend fun consumeLoop(scope: CoroutineScope) {
        // 消费者循环：一直运行到通道关闭
        while (true) {
            // The channel is read again on every pass; if it has become null the whole loop
            // returns.
            val channel = SoundChannelPlayer.playChannel ?: return
            if (channel.isClosedForReceive) break
            
            val item = channel.receive()
            processItem(scope, item)
        }
    }

    /**
     * 处理单个音频项
     */
    private suspend fun processItem(scope: CoroutineScope, item: AudioItem) {
        // 获取音频时长
        val retriever = MediaMetadataRetriever()
        // Stays 0 if the retriever fails, so a broken file takes the SoundPool path and the wait
        // after play is zero.
        var duration = 0L
        
        try {
            retriever.setDataSource(item.file.absolutePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The metadata value is milliseconds as text: "45000" becomes 45000, which is over
            // 30000, so the item goes to ExoPlayer.
            duration = durationStr?.toLong() ?: 0L
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Released in finally so the retriever is freed even when setDataSource throws.
            retriever.release()
        }

        // 设置时长到音频项
        item.duration = duration.toInt()
        AudioLog.logDebug("音频时长: ${duration}ms, 文件: ${item.name}")

        // 根据时长选择播放方式
        if (duration > 30000) {
            // 30秒以上，使用ExoPlayer播放
            SoundChannelPlayer.playWithExoPlayer(item, duration)
        } else {
            // 30秒以内，使用SoundPool播放
            playWithSoundPool(scope, item, duration)
        }
    }


    /**
     * 使用SoundPool播放
     */
    private suspend fun playWithSoundPool(scope: CoroutineScope, item: AudioItem, duration: Long) {

        // 加载音频 - 使用suspendCancellableCoroutine
        val audioItem = suspendCancellableCoroutine<AudioItem> { cont ->
            SoundChannelPlayer.pool?.setOnLoadCompleteListener(SoundPoolLoadListener(item, cont))

            // The listener is registered before load so the completion callback has somewhere to
            // go. The coroutine stays suspended until cont is resumed.
            val loadID = SoundChannelPlayer.pool?.load(item.file.path, 1)
            AudioLog.logDebug("loading....$item},loadID=$loadID")
            // continuation会在SoundPool.OnLoadCompleteListener回调中被恢复
        }

        // 播放音频
        if (audioItem.soundId > 0) {
            val vol = SpeechHelper.volume

            val rate = AudioPrefs.playRate

            // 更新当前播放的streamID
            val streamID = SoundChannelPlayer.pool?.play(audioItem.soundId, vol, vol, 1, 0, rate)
            // A null pool stores 0 here; after the wait it is set to -1.
            SoundChannelPlayer.playingStreamId = streamID ?: 0

            AudioLog.logDebug("SoundPool播放中... ${audioItem.soundId},duration=$duration,originalName ${audioItem.name}")

            // 等待播放时长
            delay(duration)

            // 播放完成
            SoundChannelPlayer.playingStreamId = -1

            // 在协程作用域中完成播放完成后的处理
            scope.launch {
                // 将播放完的音频项发送到卸载通道
                val completionJob = PlayCompletionJob(audioItem)
                // Runs in its own coroutine, so this method does not wait for the send.
                completionJob.run()
            }
            // Called right after that launch, so onFinished may run before the item reaches the
            // unload channel.
            audioItem.listener.onFinished(audioItem.name)
            AudioLog.logDebug("SoundPool播放完成 ${audioItem.soundId} originalName ${audioItem.name}")
        }
    }

    /**
     * 播放完成处理Job - 协程方式
     */
    private class PlayCompletionJob(
        private val item: AudioItem,
    )  {
        /**
         * trySend does not suspend; nothing is sent when unloadChannel is null.
         */
        suspend fun run() {
            SoundChannelPlayer.unloadChannel?.trySend(item)
        }
    }
}
