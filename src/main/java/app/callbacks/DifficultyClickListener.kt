/*
 * Handles a tap on the second result option. It leaves only that icon selected and logs the
 * choice. It then sends a round event built from the course's timestamp and count, the value 1 and
 * the screen's source name.
 */
package app.callbacks

import android.view.View
import app.analytics.WorkoutEvaluationIndexHelper
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class DifficultyClickListener(private val activity: ExerciseResultActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.headerIcon.isSelected = false
        activity.firstActionIcon.isSelected = false
        activity.secondActionIcon.isSelected = true
        
        activity.logResultAction(NetUtils.decodeString("", ""))
        
        // Throws if the activity has no course yet.
        val index = activity.course!!.timestamp
        val days = activity.course!!.count
        val sourceName = activity.getSourceName()
        
        WorkoutEvaluationIndexHelper.logRoundEvent(activity, index, days, 1, sourceName)
    }
}
