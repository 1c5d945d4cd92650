package ads.view

import android.view.View
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.dialog.CoachDialog

/** Clicks in the coach dialog: kind 3 is the first card, which turns the coach's voice off. */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                val dialog = target as CoachDialog
                dialog.muted = true
                dialog.updateModeUi(true)
                val workout = dialog.workout
                SettingsPrefs.putIntForKey(dialog.context, workout.getWorkoutId(), dialog.position, 1)
                SettingsPrefs.putIntForKey(dialog.context, workout.getWorkoutId(), -1, 1)
            }
        }
    }
}
