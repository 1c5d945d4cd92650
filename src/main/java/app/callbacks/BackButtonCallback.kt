package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity

/** The back button of a breathing session: asks whether to leave. */
class BackButtonCallback(private val activity: BreathingActionActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.showAbortDialog()
    }
}
