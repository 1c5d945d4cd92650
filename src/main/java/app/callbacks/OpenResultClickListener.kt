/*
 * Opens ExerciseResultActivity from a debug switch with a sample WorkoutListEntry. It first
 * records an event with TimestampTracker, then starts the activity with three extras: the entry,
 * -1 and false.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.cosmetics.list.DebugAdapter
import app.log2.TimestampTracker
import app.model2.WorkoutListEntry
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity

class OpenResultClickListener(val debugActivity: DebugActivity) :
	DebugAdapter.BaseDebugSwitchListener() {
	/**
	 * Called when the view is clicked.
	 */
	override fun onClick(v: View) {
		// The entry holds fixed values (count 0, position 1, timestamp 1290), independent of any
		// real workout.
		val entry = WorkoutListEntry().apply {
			count = 0
			position = 1
			timestamp = 1290L
		}
		TimestampTracker.instance.record(NetUtils.decode("", ""))
		val intent = Intent(debugActivity, ExerciseResultActivity::class.java)
		intent.putExtra(NetUtils.decode("", ""), entry)
		intent.putExtra(NetUtils.decode("", ""), -1)
		intent.putExtra(NetUtils.decode("", ""), false)
		debugActivity.startActivity(intent)
	}
}
