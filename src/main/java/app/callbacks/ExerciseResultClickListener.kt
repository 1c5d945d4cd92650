/*
 * Handles clicks for two screens, chosen by type. Type 0 makes the header icon the only selected
 * one on the exercise result screen and logs the choice. Any other type resets the option
 * fragment's selection.
 */
package app.callbacks

import android.view.View
import app.analytics.WorkoutEvaluationIndexHelper
import app.guide2.OptionFragment
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

/**
 * Click listener for ExerciseResult activity and fragments
 */
class ExerciseResultClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as ExerciseResultActivity).apply {
                    // After the click, exactly one of the three icons is selected.
                    headerIcon.isSelected = true
                    firstActionIcon.isSelected = false
                    secondActionIcon.isSelected = false
                    logResultAction(NetUtils.decodeString("", ""))
                    // course must be set before this click, or the !! reads throw.
                    WorkoutEvaluationIndexHelper.logRoundEvent(
                        this,
                        course!!.timestamp,
                        course!!.count,
                        3,
                    getSourceName()
                    )

                }
            }
            else -> {
                (target as OptionFragment).apply {
                    // Option 0 is set before updateOptionColors() so the colours reflect it, and
                    // the checkbox is unchecked if present.
                    selectedOption = 0
                    updateOptionColors()
                    optionCheckBox?.isChecked = false
                }
            }
        }
    }
}
