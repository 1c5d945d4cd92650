/*
 * Connects ExoPlayer callbacks for one audio item to that item's finish listener and to a deferred
 * that a coroutine awaits. Both the ended state (4) and a player error do three things: clear
 * SoundChannelPlayer.exoPrepared, call onFinished at most once, and complete the deferred if it is
 * still open. Other states are only logged.
 */
package app.audio

import app.audio2.AudioLog
import app.tts.AudioItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/**
 * ExoPlayer监听器
 */
class ExoPlayerListener(
    val item: AudioItem,
    val completed: Ref.BooleanRef,
    val continuation: CompletableDeferred<Unit>
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        AudioLog.logDebug("ExoPlayer状态变化: $state, 文件: ${item.name}")
        
        when (state) {
            1 -> {
                AudioLog.logDebug("ExoPlayer空闲状态: ${item.name}")
            }
            2 -> {
                AudioLog.logDebug("ExoPlayer缓冲中: ${item.name}")
            }
            3 -> {
                AudioLog.logDebug("ExoPlayer准备就绪: ${item.name}")
            }
            4 -> {
                AudioLog.logDebug("ExoPlayer播放完成: ${item.name}")
                SoundChannelPlayer.exoPrepared = false
                
                // 避免重复触发Listener
                if (!completed.element) {
                    // completed is shared through a BooleanRef, so onFinished fires once even when
                    // both the ended and the error callbacks arrive.
                    completed.element = true
                    item.listener.onFinished(item.name)
                }
                
                // 唤醒协程继续执行
                if (!continuation.isCompleted) {
                    continuation.complete(Unit)
                }
            }
        }
    }
    
    override fun onPlayerError(error: PlaybackException) {
        AudioLog.logDebug("ExoPlayer播放错误: ${error.message}, 文件: ${item.name}")
        // Same completion steps as the ended state, so a failed clip still releases the waiting
        // coroutine.
        SoundChannelPlayer.exoPrepared = false
        
        // 避免重复触发Listener
        if (!completed.element) {
            completed.element = true
            item.listener.onFinished(item.name)
        }
        
        // 唤醒协程继续执行
        if (!continuation.isCompleted) {
            continuation.complete(Unit)
        }
    }
}
