/*
 * Reacts to steps of a timed action session, which it reads through the inherited session.
 * Countdown ticks may vibrate. onAction measures how long the spoken introduction of the current
 * tip runs and compares that with the action's time. onComplete queues a sequence of spoken lines
 * through AdHelper.instance. Measured durations are stored in AudioStorage.cache, keyed by the tip
 * text, so each text is measured once and later calls compare against the stored value. onPrepare
 * and showPrompt do nothing.
 */
package app.ads

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.fragment.app.FragmentActivity
import app.audio.AdWaterfallHelper
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import app.coach.RatingPrompt
import app.sound.Analytics
import app.sound.VibrationHelper
import app.log2.AlarmSettings
import app.media.cache.MediaCacheUtils
import app.ads.AdHelper
import app.task2.PageNameFormatter
import app.tts.AudioParams
import app.util4.DigestAdapter
import face.yoga.exercise.massage.skincare.R

/**
 * 广告时长检测监听器
 * 在训练过程中检测语音提示的时长
 */
class AdDurationListener protected constructor() : RatingPrompt(null) {

    /**
     * 项目选中时的处理
     */
    override fun onCountdown(fragment: FragmentActivity?, position: Int) {
        // A null activity means no feedback for any position.
        if (fragment == null) return
        
        // 根据不同位置显示不同的反馈
        when (position) {
            // Only positions 1 to 3 produce a tick, and only as a vibration when vibrate-only mode
            // is on; every other position is ignored.
            1, 2, 3 -> {
                if (Analytics.isVibrateOnly()) {
                    VibrationHelper.vibrate(0)
                }
            }
            else -> {
                // 不处理
            }
        }
    }

    override fun onPrepare(fragment: FragmentActivity?) {
    }

    /**
     * 执行动作时检测音频时长
     */
    override fun onAction(fragment: FragmentActivity, action: Int, restart: Boolean) {
        // 获取当前动作
        val currentAction = session.getCurrentAction(false)
        // The action time is treated as seconds, because it is later multiplied by 1000 to compare
        // with durations in milliseconds; actions under 15 seconds skip the whole check.
        val actionTime = currentAction.time
        
        // 如果时间太短,跳过检测
        if (actionTime < 15) return
        
        // 获取当前提示
        val currentTip = session.getCurrentTip(false)
        // The tip's introduce text is both the text sent for audio and the key into the duration
        // cache.
        val tip = currentTip.introduce
        
        // 确定检测的最大时间
        val triggerTime = if (actionTime <= 20) {
            // This leaves a margin before the action ends: 3 seconds for actions up to 20 seconds,
            // 5 seconds above that. For example, 18 s gives 15 s (15000 ms) and 30 s gives 25 s
            // (25000 ms).
            actionTime - 3
        } else {
            actionTime - 5
        }
        
        if (fragment == null) return
        
        // 检查缓存
        val cacheMap = AudioStorage.cache
        
        // Any cached entry skips the file lookup, including a 0 stored after a failed measurement.
        // The method returns when the stored duration reaches the trigger in milliseconds, and a
        // null value counts as 0.
        if (cacheMap.containsKey(tip)) {
            val cachedDuration = cacheMap[tip] as Long?
            if ((cachedDuration ?: 0L) >= triggerTime * 1000) return
        } else {
            // 缓存中没有,需要检测
            val audioParams = AudioParams(0).apply {
                text = tip
                // Whether the audio request sets isAudioMan follows AdWaterfallHelper.enabled at
                // the time of the call.
                isAudioMan = AdWaterfallHelper.enabled
                isVisitDefaultUri = true
            }
            
            // 下载或获取音频文件
            val audioFile = MediaCacheUtils.cacheAudioFile(
                fragment,
                AudioStorage.getAudioFile(fragment, audioParams),
                audioParams
            )
            
            // 使用 MediaMetadataRetriever 获取时长
            val retriever = MediaMetadataRetriever()
            // This stays 0 when the file cannot be read or has no duration metadata, and that 0 is
            // still cached below.
            var durationMs = 0L
            
            try {
                // Any failure here is printed and swallowed, and release in finally runs in every
                // case so the retriever's native resources are freed.
                retriever.setDataSource(audioFile.absolutePath)
                val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (durationText != null) {
                    // METADATA_KEY_DURATION holds milliseconds as text; a non-numeric value
                    // throws, is caught below and leaves 0.
                    durationMs = durationText.toLong()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
            
            // 缓存结果
            cacheMap[tip] = durationMs
            // On a fresh measurement the method returns only when the duration is strictly above
            // the trigger. For example, 25000 ms against a 25 s trigger falls through here, while
            // the cached check above returns for the same value.
            if (durationMs > triggerTime * 1000) return
        }
        
        // 时长未超出限制
        DigestAdapter.toHexDigest(tip)
        throw NullPointerException()
    }

    /**
     * 完成挑战
     */
    override fun onComplete(
        fragment: FragmentActivity?,
        index: Int,
        callback: ChallengeCompletionCallback
    ) {
        // Muted, vibrate-only or disabled alarm settings skip all announcements; every early exit
        // cancels the callback so the caller is not left waiting.
        if (Analytics.isMuted() || Analytics.isVibrateOnly() || !AlarmSettings.getInstance().enabled) {
            callback.cancel()
            return
        }
        
        if (fragment == null) {
            callback.cancel()
            return
        }
        
        // 获取当前动作时间
        val currentAction = session.getCurrentAction(false)
        // The action time is formatted into the voice_action_again string, and that text is spoken
        // below only when the session has a sound tip.
        val actionTime = currentAction.time
        
        // 格式化时间文本
        val formattedTime = PageNameFormatter.format(
            actionTime,
            fragment.getString(R.string.voice_action_again)
        )
        
        // 创建播放回调
        val finishCallback = TextMatchCallback(this, fragment, formattedTime, callback)
        
        // Silent mode and TTS availability are checked only when AdHelper is ready; when it is not
        // ready, the playback calls below still go ahead.
        if (AdHelper.instance.isReady) {
            if (Analytics.isSilentMode()) {
                callback.cancel()
                return
            }
            // 检查权限
            if (Analytics.isTtsUnavailable()) {
                callback.cancel()
                return
            }
        }
        
        // 播放完成提示
        val actionIndex = session.actionIndex
        when {
            // Index 0 gets no lead-in, the last index (size - 1) announces the task finish, and
            // other indices announce the next one. With 5 actions, index 4 says finish and indices
            // 1 to 3 say next up.
            actionIndex > 0 -> {
                // 不是第一个动作
                if (actionIndex == session.actionList.size - 1) {
                    // 最后一个动作
                    AdHelper.instance.show(
                        fragment,
                        fragment.getString(R.string.voice_task_finish),
                        false,
                        null,
                        false
                    )
                } else {
                    // 中间动作
                    AdHelper.instance.show(
                        fragment,
                        fragment.getString(R.string.voice_next_up),
                        false,
                        null,
                        false
                    )
                }
            }
        }
        
        // 播放当前提示
        val currentTip = session.getCurrentTip(false)
        // Lines are queued in this order: lead-in, tip name, then the optional time and rest
        // lines. Only those last two carry finishCallback.
        AdHelper.instance.show(fragment, currentTip.name, false, null, false)
        
        // 播放声音提示
        if (session.hasSoundTip()) {
            AdHelper.instance.show(fragment, formattedTime, false, finishCallback, false)
        }
        
        // 需要时播放一半时间和对应提示
        val currentTip2 = session.getCurrentTip(false)
        if (currentTip2.alternation) {
            // This is half the action time using integer division, so 25 becomes 12.
            val restTime = session.getCurrentAction(false).time / 2
            AdHelper.instance.show(fragment, restTime.toString(), false, null, false)
            AdHelper.instance.show(
                fragment,
                fragment.getString(R.string.voice_task_rest),
                false,
                finishCallback,
                false
            )
        }
    }

    /**
     * This listener shows no prompt.
     */
    override fun showPrompt(context: Context, count: Boolean) {
        // 不显示提示
    }
}
