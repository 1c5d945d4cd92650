/*
 * Opens the debug course list screen when a debug list row is clicked. It passes the ids from
 * ExerciseLists.emptyGroupIds joined into a single string extra.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import app.cosmetics.list.DebugAdapter
import app.log2.ExerciseLists
import app.strings.NetUtils
import collections.CollectionUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.activity.DebugAllNewCourseListActivity

class DebugListClickListener(private val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        DebugAllNewCourseListActivity.Companion
        val workoutList = ExerciseLists.emptyGroupIds

        val target: Activity = activity
        val intent: Intent = Intent(target, DebugAllNewCourseListActivity::class.java)
        // The ids are flattened to text before going into the Intent, so they reach the receiving
        // activity as one string rather than as a list.
        intent.putExtra(NetUtils.decodeString("", ""), CollectionUtils.joinToString(workoutList, NetUtils.decodeString("", ""), null, null, null, 62))
        target.startActivity(intent)
    }
}
