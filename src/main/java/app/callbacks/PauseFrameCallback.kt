package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity

/** A tap on the pause area of a breathing session: the session pauses and asks whether to leave. */
class PauseFrameCallback(private val activity: BreathingActionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.showAbortDialog()
    }
}
