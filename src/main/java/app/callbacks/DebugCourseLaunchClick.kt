/*
 * Debug click handler that wraps a fixed WorkoutData (id 1290, day 0, progress 10) in a one-item
 * WorkoutListData and launches CourseLoadingActivity with it plus two extra values.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.core.CalendarAssets
import app.cosmetics.list.DebugAdapter
import app.strings.NetUtils
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.CourseLoadingActivity
import face.yoga.exercise.massage.skincare.activity.DebugActivity

class DebugCourseLaunchClick(val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        val workoutData = WorkoutData()
        workoutData.id = 1290L
        workoutData.day = 0
        workoutData.videoLockType = 0
        workoutData.name = NetUtils.decodeString("", "")
        workoutData.progress = 10
        // The cover path uses day + 1, so day 0 maps to cover 1 for workout 1290.
        workoutData.coverImage = CalendarAssets.dayCoverPath(workoutData.day + 1, workoutData.id)
        val parent = WorkoutListData()
        parent.workoutDataList.add(workoutData)
        val intent = Intent(activity, CourseLoadingActivity::class.java)
        // The intent carries the parent list rather than the single workout, so the receiving
        // screen must read a WorkoutListData.
        intent.putExtra(NetUtils.decodeString("", ""), parent)
        intent.putExtra(NetUtils.decodeString("", ""), 1)
        intent.putExtra(NetUtils.decodeString("", ""), true)
        activity.startActivity(intent)
    }
}
