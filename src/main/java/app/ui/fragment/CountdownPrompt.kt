/*
 * Drives the workout countdown from two kinds of tick. onCountTick handles counted repetitions and
 * onTimerTick handles timed actions. Both take the current action's time as the target, call
 * onFirstTick on tick 1 and pass a state through setCountdownState. That state is 2 at the target,
 * 1 just before it, 0 otherwise, and 3 at the timed halfway point. Both may also queue the session
 * tip with speakDelayed on tick 7. The count field keeps its value between ticks, and this class
 * only ever increments it.
 */
package app.ui.fragment

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import app.workout.session.WorkoutSession
import app.ads.AdHelper

open class CountdownPrompt(session: WorkoutSession) : ActionContract(session) {
    /**
     * Repetitions counted so far, raised once per four count ticks and spoken by showCount.
     */
    var count = 0

    override fun getExtraText(context: FragmentActivity): String = ""

    override fun onCountTick(
        context: FragmentActivity,
        exerciseIndex: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean,
        callback: ActionContract.ProgressCallback
    ) {
        if (exerciseIndex == 1) {
            onFirstTick(context, playMusic, false)
        }
        if (isAnswer) {
            val total = session.getCurrentAction(false).time
            // Only ticks 1, 5, 9 and so on advance the count. With time 10 the count reaches 10 on
            // tick 37, and tick 41 makes it 11, which returns at once and also skips the tip check
            // below.
            if (exerciseIndex % 4 == 1) {
                callback.onProgress(++count)
                if (count >= total + 1) return
                // While something is speaking, neither the state nor the spoken count is updated,
                // but the count itself has already advanced.
                if (!isSpeaking) {
                    // With time 10, counts 7 to 9 get state 1 (count >= total - 3) and count 10
                    // gets state 2.
                    if (count == total) {
                        setCountdownState(context, 2)
                    } else if (count >= total - 3) {
                        setCountdownState(context, 1)
                    } else {
                        setCountdownState(context, 0)
                    }
                    if (!Analytics.isVoiceMuted()) {
                        showCount(context)
                    }
                }
            }
            // The tip is queued on tick 7 only for actions of at least four repetitions with
            // isReversed and playMusic both set. When isAnswer is false, the same flags queue it
            // with playMusic passed as true.
            if (total >= 4 && exerciseIndex == 7 && isReversed && playMusic) {
                speakDelayed(context, session.tipText, isReversed = false, playMusic = false, delayAfterTo = 0L)
            }
        } else if (isReversed && playMusic && exerciseIndex == 7) {
            speakDelayed(context, session.tipText, isReversed = false, playMusic = true, delayAfterTo = 0L)
        }
    }

    override fun onTimerTick(context: FragmentActivity, exerciseIndex: Int, isAnswer: Boolean) {
        val total = session.getCurrentAction(false).time
        if (exerciseIndex == 1) {
            onFirstTick(context, isAnswer, false)
        }
        // The halfway prompt fires only when time is 30 or more. With time 40 it fires on tick 21
        // (40 / 2 + 1). State 3 is set there even when voice is muted.
        if (exerciseIndex == total / 2 + 1 && total >= 30) {
            if (!Analytics.isVoiceMuted()) {
                isSpeaking = true
                val tipText = context.getString(R.string.workout_tip_halftime)
                val callback = AnimationListener(this, tipText)
                if (AdHelper.speaker.canSpeak(context, tipText, false)) {
                    AdHelper.speaker.speak(context, tipText, false, callback, false)
                }
            }
            setCountdownState(context, 3)
        }
        if (total >= 15) {
            if (exerciseIndex == 7 && isAnswer) {
                speakDelayed(context, session.tipText, isReversed = false, playMusic = false, delayAfterTo = 0L)
            }
        }
        // With time 10, ticks 8, 9 and 10 speak "3", "2" and "1" unless the speaker is already
        // busy, and tick 10 gets state 2. Ticks beyond time change no state.
        if (exerciseIndex > total - 3 && exerciseIndex <= total) {
            if (!AdHelper.isSpeaking(context)) {
                val s = "" + (total - exerciseIndex + 1)
                AdHelper.speakText(context, s, false)
            }
            if (exerciseIndex == total) {
                setCountdownState(context, 2)
            } else {
                setCountdownState(context, 1)
            }
        } else if (exerciseIndex <= total) {
            setCountdownState(context, 0)
        }
    }

    /**
     * Finishing needs no extra work here, so the completion callback runs at once.
     */
    override fun onFinish(context: FragmentActivity, exerciseIndex: Int, completion: ActionContract.ChallengeCompletionCallback) {
        completion.onComplete()
    }

    /**
     * Speaks the current count as plain digits. It is open so subclasses can change what is
     * announced.
     */
    open fun showCount(context: Context) {
        val s = "" + count
        AdHelper.speakText(context, s, true)
    }
}
