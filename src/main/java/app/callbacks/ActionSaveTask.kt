/*
 * Builds a DayStats record from the given ids, calories and progress plus the activity's current
 * course record and session. It then uploads the record through App.userInfoLive unless progress
 * is exactly 100 and the upload is not forced. Finally it saves the record locally through
 * WorkoutManager. The activity's courseRecord and session must be set before this runs, or the !!
 * reads throw.
 */
package app.callbacks

import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.activity.ActionActivity
import face.yoga.exercise.massage.skincare.database.WorkoutManager
import kotlin.jvm.internal.Ref
import analysis.persistence.DayStats

class ActionSaveTask(
    val workoutId: Long,
    val planId: Long,
    val courseId: Long,
    val dayIndex: Long,
    val activity: ActionActivity,
    val calories: Double,
    val progressRef: Ref.DoubleRef,
    val forceUpload: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // progressRef is read when the task runs, not when it is created, so the record carries
        // whatever progress the shared holder has at that moment.
        val ds = DayStats()
        ds.setValues(
            workoutId,
            planId,
            courseId,
            dayIndex,
            activity.courseRecord!!.timestamp,
            0,
            activity.courseRecord!!.count,
            0,
            activity.session!!.actionIndex,
            activity.session!!.actionList.size,
            activity.sessionIndex,
            calories,
            progressRef.element
        )
        // A fully completed course is only uploaded when forced
        if (progressRef.element != 100.0 || forceUpload) {
            // Example: progress 60.0 uploads whatever forceUpload is; progress 100.0 uploads only
            // when forceUpload is true.
            App.userInfoLive.upload(ds)
        }
        WorkoutManager.getInstance(activity).saveWorkout(ds)
    }
}
