/*
 * Speaks coaching lines for the current exercise during and after an action, and vibrates on
 * countdown ticks in sound-only mode. onSecondTick speaks the exercise intro at one fixed second,
 * once the intro's audio length has been measured and found to fit the action. Measured lengths go
 * into a companion map shared by all instances, so each text is measured once. onComplete queues a
 * sequence of spoken lines and hands SpokenCountListener to some of them, so that the completion
 * callback fires when the final line has been spoken.
 */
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
import app.ads.AdListener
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

    /**
     * Codes 1, 2 and 3 vibrate in sound-only mode, and any other code does nothing. A null
     * activity also does nothing.
     */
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
        // Actions shorter than 15 seconds never get an intro, and they skip the audio measurement
        // as well.
        val sec = session.getCurrentAction(false).time
        if (sec < 15) {
            return
        }
        val tip = session.getCurrentExercise().introduce
        val rawText = tip.replace("\n", "")
        // This is the latest point by which the intro must have finished. Above 20 s it leaves a 5
        // s margin, and otherwise 3 s: 30 → 25, 20 → 17, 15 → 12.
        val maxSec = if (sec > 20) sec - 5 else sec - 3

        val durationCache = introDurations

        if (activity != null) {
            // The intro is spoken only when its audio fits into the remaining time
            if (durationCache.containsKey(rawText)) {
                val durationMs = durationCache[rawText] ?: 0L
                // A cached 0 stands for a measurement that gave no duration, so later ticks skip
                // the intro without measuring again.
                if (durationMs <= 0L || durationMs > maxSec * 1000L) {
                    return
                }
            } else {
                // Looks up the default audio file first. Only when AudioPrefs reports a version
                // above 0 is the versioned file used, and only if it exists and is non-empty.
                val params = AudioParams(0)
                params.text = rawText
                params.isAudioMan = AdWaterfallHelper.enabled
                params.isVisitDefaultUri = true
                params.baseDataVersion = -1
                var audioFile = AudioFileUtil.getFile(activity, params, false)
                val ver = AudioPrefs.getZipVersion(activity, params)

                if (ver > 0) {
                    params.baseDataVersion = ver
                    val tmpFile = AudioFileUtil.getFile(activity, params, false)
                    if (tmpFile.exists() && tmpFile.length() > 0) {
                        audioFile = tmpFile
                    }
                }

                val cacheFile = MediaCacheUtils.cacheAudioFile(activity, audioFile, params)

                // On any failure the stack trace is printed and dur stays 0. The retriever is
                // released in every case.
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
                // The result is stored even when it is 0, so the next ticks for this text take the
                // cached branch above.
                durationCache[rawText] = dur

                // The comparison is in milliseconds: with maxSec 25, an intro of 26000 ms is not
                // spoken.
                if (dur > maxSec * 1000L) {
                    return
                }
            }

            // The measurement above runs on every tick, but the intro is spoken only at second 3
            // for actions up to 20 s, or at second 5 for longer ones.
            if ((sec <= 20 && second == 3) || (sec > 20 && second == 5)) {
                AdHelper.speak(activity, rawText, false, null, false)
            }
        }
    }

    override fun onComplete(activity: FragmentActivity?, history: Int, callback: ActionContract.ChallengeCompletionCallback) {
        // When sound is off, sound-only mode is on, or AlarmSettings is disabled, the action
        // finishes at once and nothing is spoken.
        if (Analytics.isSilent() || Analytics.isSoundOnly() || !AlarmSettings.getInstance().enabled) {
            callback.onDone()
            return
        }

        if (activity != null) {
            // This one listener is shared by several speak calls. Its done flag keeps onDone to a
            // single call.
            val listener = SpokenCountListener(this, activity, callback)
            if (AdHelper.isTtsEnabled()) {
                if (Analytics.isTtsUnavailable()) {
                    callback.onDone()
                    return
                }
            }

            // The first action (index 0) gets no lead-in. The last action speaks R.string.wf, and
            // every other action speaks R.string.le.
            if (session.actionIndex > 0) {
                if (session.actionIndex == session.actionList.size - 1) {
                    AdHelper.speak(activity, activity.getString(R.string.wf), false, null, false)
                } else {
                    AdHelper.speak(activity, activity.getString(R.string.le), false, null, false)
                }
            }

            AdHelper.speak(activity, session.getCurrentExercise().name, false, null, false)
            // The count line carries the listener. When there is no sound tip and no alternation,
            // this line is the one that ends the action.
            AdHelper.speak(activity, session.getCurrentAction(false).time.toString(), false, listener, false)
            if (session.hasSoundTip()) {
                AdHelper.speak(activity, activity.getString(R.string.ld), false, listener, false)
            }
            if (session.getCurrentExercise().alternation) {
                // Alternating exercises also speak half the time, e.g. "15" for a 30 s action,
                // followed by R.string.kj.
                AdHelper.speak(activity, (session.getCurrentAction(false).time / 2).toString(), false, null, false)
                AdHelper.speak(activity, activity.getString(R.string.kj), false, listener, false)
            }
        }
    }

    public override fun showPrompt(context: Context, canSkip: Boolean) {
    }

    companion object {
        /** Spoken length in milliseconds of each exercise intro, keyed by its text. */
        private val introDurations = HashMap<String, Long>()
    }

    /**
     * Finishes the action once the last line spoken for it is done: the side-switch line for
     * alternating exercises, the sound-tip line when there is one, or else the action's count.
     */
    private class SpokenCountListener(
        private val prompt: VideoDurationCallback,
        private val activity: FragmentActivity,
        private val callback: ActionContract.ChallengeCompletionCallback,
    ) : AdListener {
        /**
         * Set on the first matching result, after which later results are ignored.
         */
        private var done = false

        /**
         * The expected last line follows the same order of cases as onComplete. For example, a 30
         * s action with no tip and no alternation expects "30", so a result of "30" calls onDone
         * and any earlier result does not.
         */
        override fun onResult(text: String?) {
            if (text == null || done) return
            val session = prompt.session
            val last = when {
                session.getCurrentExercise().alternation -> activity.getString(R.string.kj)
                session.hasSoundTip() -> activity.getString(R.string.ld)
                else -> session.getCurrentAction(false).time.toString()
            }
            if (text.equals(last, ignoreCase = true)) {
                done = true
                callback.onDone()
            }
        }
    }
}
