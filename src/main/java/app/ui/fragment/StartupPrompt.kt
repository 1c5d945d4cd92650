/*
 * Speaks the start-of-workout help string unless voice is muted. isSpeaking is raised before
 * playback and lowered by the listener once the speaker reports back that same string, ignoring
 * case. Any exception is printed and swallowed.
 */
package app.ui.fragment

import face.yoga.exercise.massage.skincare.R
import app.ads.AdListener
import analytics.Analytics
import android.content.Context
import app.workout.session.WorkoutSession
import app.ads.AdHelper

open class StartupPrompt(session: WorkoutSession) : ActionContract.Presenter(session) {
    public override fun onStartPrompt(context: Context) {
        try {
            if (Analytics.isVoiceMuted()) return
            val str = context.getString(R.string.workout_action_help1)
            isSpeaking = true
            val listener = object : AdListener {
                override fun onMatch(s: String?) {
                    // The comparison accepts a null report, which simply never matches, so the
                    // flag stays raised for it.
                    if (str.equals(s, true)) {
                        isSpeaking = false
                    }
                }
            }
            if (AdHelper.speaker.canSpeak(context, str, false)) {
                AdHelper.speaker.speak(context, str, true, listener, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
