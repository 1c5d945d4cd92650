/*
 * Handles a throttled tap on a course page by opening that course's screen. One routine id uses
 * its own launcher. Every other id opens a second activity, passing the course and a tab code as
 * intent extras.
 */
package app.cosmetics.list

import android.app.Activity
import android.content.Intent
import android.view.View
import app.core.ThrottledViewClick
import app.log2.ExerciseLists
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity

class CourseClickListener(val holder: CoursePagerAdapter.PageHolder, val workoutListData: WorkoutListData) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        val context = holder.context
        // Only an Activity context can start these screens; with any other context the tap does
        // nothing.
        if (context is Activity) {
            if (workoutListData.id == ExerciseLists.routineIdD) {
                SummerCoursesActivity.Launcher.start(context, workoutListData)
            } else {
                // The tab code is chosen by routine id: routineIdC gives 1124 and routineIdB gives
                // 1126. RoutineIdA and any unmatched id both give 1125.
                val seasonTab = when (workoutListData.id) {
                    ExerciseLists.routineIdC -> 1124
                    ExerciseLists.routineIdA -> 1125
                    ExerciseLists.routineIdB -> 1126
                    else -> 1125
                }
                val intent = Intent(context, AutumnWinterCoursesActivity::class.java)
                intent.putExtra(NetUtils.decodeString("", ""), workoutListData)
                intent.putExtra(NetUtils.decodeString("", ""), seasonTab)
                context.startActivity(intent)
                // The transition override has to follow startActivity directly so that it applies
                // to this launch.
                context.overridePendingTransition(2130772033, 2130772036)
            }
        }
    }
}
