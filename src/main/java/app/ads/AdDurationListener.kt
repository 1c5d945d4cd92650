package app.ads

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.fragment.app.FragmentActivity
import app.audio.AdWaterfallHelper
import app.coach.RatingPrompt
import app.log2.AlarmSettings
import app.media.cache.MediaCacheUtils
import app.sound.Analytics
import app.sound.VibrationHelper
import app.task2.PageNameFormatter
import app.tts.AudioParams
import app.ui.fragment.ActionContract.ChallengeCompletionCallback
import app.workout.session.WorkoutSession
import face.yoga.exercise.massage.skincare.R

/**
 * 广告时长检测监听器
 * 在训练过程中检测语音提示的时长
 */
class AdDurationListener(session: WorkoutSession) : RatingPrompt(session) {

    /**
     * 倒计时的处理
     */
    override fun onCountdown(activity: FragmentActivity?, i10: Int) {
        // A null activity means no feedback is given for any count.
        if (activity == null) return

        // Only counts 1 to 3 react, and only in vibrate-only mode; every other count is ignored.
        if ((i10 == 1 || i10 == 2 || i10 == 3) && Analytics.isVibrateOnly()) {
            VibrationHelper.vibrate(0)
        }
    }

    override fun onPrepare(activity: FragmentActivity?) {
    }

    /**
     * 每秒检测音频时长
     */
    override fun onSecondTick(activity: FragmentActivity?, second: Int, flag: Boolean) {
        // The time is compared with durations in milliseconds after multiplying by 1000, so it is
        // treated as seconds; actions under 15 are never checked.
        val actionTime = session.getCurrentAction(false).time

        // 如果时间太短,跳过检测
        if (actionTime < 15) return

        // 获取当前提示
        val tip = session.getCurrentExercise().introduce.replace("\n", "")

        // The margin is 3 up to 20 and 5 above it: 20 gives 17 (17000 ms), 30 gives 25 (25000 ms).
        val triggerTime = if (actionTime <= 20) actionTime - 3 else actionTime - 5

        // The session is read before this check, so those reads happen even without an activity.
        if (activity == null) return

        // 检查缓存
        val cacheMap = AudioStorage.cache

        // A cached null counts as 0 ms, so it never triggers the early return.
        if (cacheMap.containsKey(tip)) {
            val cachedDuration = cacheMap[tip] as Long?
            if ((cachedDuration ?: 0L) >= triggerTime * 1000L) return
        } else {
            // 缓存中没有,需要检测
            val audioParams = AudioParams(0).apply {
                text = tip
                isAudioMan = AdWaterfallHelper.enabled
                isVisitDefaultUri = true
            }

            // 下载或获取音频文件
            val audioFile = MediaCacheUtils.cacheAudioFile(
                activity,
                AudioStorage.getAudioFile(activity, audioParams),
                audioParams
            )

            // 使用 MediaMetadataRetriever 获取时长
            val retriever = MediaMetadataRetriever()
            // Stays 0 when the metadata has no duration or extraction throws, and that 0 is
            // cached, so this tip is not probed again.
            var durationMs = 0L

            try {
                retriever.setDataSource(audioFile.absolutePath)
                val durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                if (durationText != null) {
                    durationMs = durationText.toLong()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Released in finally so the retriever is freed whether or not the file could be
                // read.
                retriever.release()
            }

            // 缓存结果
            cacheMap[tip] = durationMs
            // Returns when the measured audio is longer than the trigger time in milliseconds.
            if (durationMs > triggerTime * 1000L) return
        }

        // 时长未超出限制: the intro is spoken at second 3 of short actions and second 5 of long ones.
        if ((actionTime <= 20 && second == 3) || (actionTime > 20 && second == 5)) {
            AdHelper.speak(activity, tip, false, null, false)
        }
    }

    /**
     * 完成挑战
     */
    override fun onComplete(activity: FragmentActivity?, step: Int, callback: ChallengeCompletionCallback) {
        // Every early exit cancels the callback, so the caller is always told when nothing will
        // play.
        if (Analytics.isMuted() || Analytics.isVibrateOnly() || !AlarmSettings.getInstance().enabled) {
            callback.cancel()
            return
        }

        if (activity == null) {
            callback.cancel()
            return
        }

        // 格式化时间文本
        val actionTime = session.getCurrentAction(false).time
        val formattedTime = PageNameFormatter.format(actionTime, activity.getString(R.string.voice_action_again))

        // 创建播放回调
        val finishCallback = TextMatchCallback(this, activity, formattedTime, callback)

        // The silent-mode check applies only when text to speech is on.
        if (AdHelper.isTtsEnabled() && Analytics.isSilentMode()) {
            callback.cancel()
            return
        }

        // Index 0 announces nothing here. With 5 actions, index 4 says the finish line and indices
        // 1 to 3 say the next-up line.
        val actionIndex = session.actionIndex
        if (actionIndex > 0) {
            val line = if (actionIndex == session.actionList.size - 1) R.string.voice_task_finish else R.string.voice_next_up
            AdHelper.speak(activity, activity.getString(line), false, null, false)
        }

        // The current exercise's name is always spoken after the optional lead-in.
        AdHelper.speak(activity, session.getCurrentExercise().name, false, null, false)

        // 播放声音提示
        if (session.hasSoundTip()) {
            AdHelper.speak(activity, formattedTime, false, finishCallback, false)
        }

        // 需要时播放一半时间和对应提示
        if (session.getCurrentExercise().alternation) {
            // Integer division: a time of 30 speaks 15, and 25 speaks 12.
            val restTime = session.getCurrentAction(false).time / 2
            AdHelper.speak(activity, restTime.toString(), false, null, false)
            AdHelper.speak(activity, activity.getString(R.string.voice_task_rest), false, finishCallback, false)
        }
    }

    override fun showPrompt(context: Context, canSkip: Boolean) {
        // 不显示提示
    }
}
