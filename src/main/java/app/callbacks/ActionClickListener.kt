/*
 * Handles a click by branching on `index`, each branch casting `target` to a different screen
 * type. Index 0 selects only the first action icon on an exercise result screen and logs two
 * events. Index 1 animates a preview fragment out. Any other index selects option 1 in an option
 * fragment, recolors its options and unchecks its checkbox. A `target` whose type doesn't match
 * its index throws ClassCastException on click.
 */
package app.callbacks

import app.analytics.WorkoutEvaluationIndexHelper
import android.view.View
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import app.guide2.OptionFragment
import app.exercise.ui.PreviewFragment
import app.strings.NetUtils

class ActionClickListener(
    val target: Any,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val activity = target as ExerciseResultActivity
                activity.headerIcon.isSelected = false
                activity.firstActionIcon.isSelected = true
                activity.secondActionIcon.isSelected = false
                activity.logResultAction(NetUtils.decodeString("", ""))
                // `course` is force-unwrapped, so a result screen without a loaded course throws
                // NullPointerException here.
                val workoutId = activity.course!!.timestamp
                val dayIndex = activity.course!!.count
                val message = activity.getSourceName()
                // Passes the course's timestamp and count plus the source name, with a fixed 2 as
                // the fourth argument.
                WorkoutEvaluationIndexHelper.logRoundEvent(activity, workoutId, dayIndex, 2, message)
            }
            1 -> {
                val fragment = target as PreviewFragment
                fragment.animateOut()
            }
            else -> {
                val fragment = target as OptionFragment
                fragment.selectedOption = 1
                fragment.updateOptionColors()
                val optionCheckBox = fragment.optionCheckBox
                if (optionCheckBox != null) {
                    optionCheckBox.isChecked = false
                }
            }
        }
    }
}
