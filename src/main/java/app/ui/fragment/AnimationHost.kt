/*
 * Relays each action tick to the inherited handleActionTick and speaks a help prompt on request
 * unless voice is muted. Before playback the prompt raises the host's isSpeaking flag and hands an
 * AnimationListener the host and the message.
 */
package app.ui.fragment

import face.yoga.exercise.massage.skincare.R
import analytics.Analytics
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.workout.session.WorkoutSession
import app.ads.AdHelper

open class AnimationHost(session: WorkoutSession) : ActionContract(session) {
    override fun onActionTick(
        context: FragmentActivity,
        exerciseIndex: Int,
        total: Int,
        isAnswer: Boolean,
        isReversed: Boolean,
        playMusic: Boolean
    ) {
        handleActionTick(context, exerciseIndex, total, isAnswer, isReversed, playMusic)
    }

    override fun onActionPrompt(context: Context) {
        try {
            if (Analytics.isVoiceMuted()) return
            val message = context.getString(R.string.workout_action_help)
            // Raised before speaking so tick handlers that check isSpeaking, such as
            // CountdownPrompt's count ticks, hold back while the prompt plays.
            isSpeaking = true
            val listener = AnimationListener(this, message)
            if (AdHelper.speaker.canSpeak(context, message, false)) {
                AdHelper.speaker.speak(context, message, true, listener, false)
            }
        } catch (e: Exception) {
            // A failure while reading the string or speaking is printed and swallowed, so this
            // method never throws.
            e.printStackTrace()
        }
    }
}
