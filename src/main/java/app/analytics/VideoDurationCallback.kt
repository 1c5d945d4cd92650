package app.analytics

import android.content.Context
import android.media.MediaMetadataRetriever
import androidx.fragment.app.FragmentActivity
import app.audio.AdWaterfallHelper
import app.audio2.AudioFileUtil
import app.audio2.AudioPrefs
import app.coach.RatingPrompt
import app.log2.AlarmSettings
import app.media.cache.MediaCacheUtils
import app.sound.Analytics
import app.sound.TtsEngineChecker
import app.sound.VibrationHelper
import app.tts.AudioParams
import app.ui.fragment.ActionContract
import app.ads.AdHelper
import app.workout.session.WorkoutSession
import face.yoga.exercise.massage.skincare.R

class VideoDurationCallback(session: WorkoutSession) : RatingPrompt(session) {
    init {
        val arrayList = ArrayList<Any>()
    }

    override fun onCountdown(activity: FragmentActivity?, i10: Int) {
        if (activity == null) {
            return
        }
        if ((i10 == 1 || i10 == 2 || i10 == 3) && Analytics.isSoundOnly()) {
            VibrationHelper.trigger(0)
        }
    }

    public override fun onPrepare(activity: FragmentActivity?) {
    }

    override fun onSecondTick(activity: FragmentActivity?, second: Int, flag: Boolean) {
        val sec = session.currentAction(false).time
        if (sec < 15) {
            return
        }
        val tip = session.currentExercise(false).introText
        val rawText = tip.replace("\n", "")
        val maxSec = if (sec > 20) sec - 5 else sec - 3

        val durationCache = DayPicker.durations

        if (activity != null) {
            // The intro is spoken only when its audio fits into the remaining time
            if (durationCache.containsKey(rawText)) {
                val durationMs = durationCache[rawText] ?: 0L
                if (durationMs <= 0L || durationMs > maxSec * 1000) {
                    return
                }
            } else {
                val params = AudioParams(0)
                params.text = rawText
                params.waterfallEnabled = AdWaterfallHelper.enabled
                params.cacheEnabled = true
                params.versionType = -1
                var audioFile = AudioFileUtil.getFile(activity, params, false)
                val ver = AudioPrefs.getZipVersion(activity, params)

                if (ver > 0) {
                    params.versionType = ver
                    val tmpFile = AudioFileUtil.getFile(activity, params, false)
                    if (tmpFile.exists() && tmpFile.length() > 0) {
                        audioFile = tmpFile
                    }
                }

                val cacheFile = MediaCacheUtils.cacheAudioFile(activity, audioFile, params)

                val retriever = MediaMetadataRetriever()
                var dur = 0L
                try {
                    retriever.setDataSource(cacheFile.absolutePath)
                    val value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (value != null) {
                        dur = value.toLong()
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                } finally {
                    retriever.release()
                }
                durationCache[rawText] = dur

                if (dur > maxSec * 1000) {
                    return
                }
            }

            if ((sec <= 20 && second == 3) || (sec > 20 && second == 5)) {
                AdHelper.speak(activity, rawText, false, null, false)
            }
        }
    }

    override fun onComplete(activity: FragmentActivity?, history: Int, callback: ActionContract.ChallengeCompletionCallback) {
        if (Analytics.isSilent() || Analytics.isSoundOnly() || !AlarmSettings.getInstance().enabled) {
            callback.onDone()
            return
        }

        val listener = PlanGeneratingFragment(this, activity, callback)
        if (activity != null) {
            if (AdHelper.isTtsEnabled()) {
                if (Analytics.isTtsUnavailable()) {
                    callback.onDone()
                    return
                }
                if (!TtsEngineChecker.getInstance().isReady(activity)) {
                    callback.onDone()
                    return
                }
            }

            if (session.actionIndex > 0) {
                if (session.actionIndex == session.actionList.size - 1) {
                    AdHelper.speak(activity, activity.getString(R.string.wf), false, null, false)
                } else {
                    AdHelper.speak(activity, activity.getString(R.string.le), false, null, false)
                }
            }

            AdHelper.speak(activity, session.currentExercise(false).name, false, null, false)
            AdHelper.speak(activity, session.currentAction(false).time.toString(), false, listener, false)
            if (session.hasSoundTip()) {
                AdHelper.speak(activity, activity.getString(R.string.ld), false, listener, false)
            }
            if (session.currentExercise(false).alternate) {
                AdHelper.speak(activity, (session.currentAction(false).time / 2).toString(), false, null, false)
                AdHelper.speak(activity, activity.getString(R.string.kj), false, listener, false)
            }
        }
    }

    public override fun showPrompt(context: Context, canSkip: Boolean) {
    }
}
