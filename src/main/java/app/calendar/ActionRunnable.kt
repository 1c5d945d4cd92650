/*
 * Runs one of several unrelated deferred jobs on a single target, chosen by an integer action
 * code. Code 0 loads two fixed workouts into a WorkoutViewHolder and posts a follow-up
 * UiActionRunnable with code 4 to the holder's handler. Codes 1 and 2 pass the target to library
 * calls. Any other code shuts down a capture session's processor.
 */
package app.calendar

import app.tasks2.UiActionRunnable
import androidx.camera.core.Logger as CameraLog
import capture.CaptureSessionProcessor
import com.inmobi.media.k
import com.inmobi.media.t1_2
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import app.explore.ExploreData

/**
 * The target is cast according to action, so a target whose type does not match its code throws
 * ClassCastException when run.
 */
class ActionRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val holder = target as WorkoutViewHolder
                val context = holder.context
                holder.firstWorkout = ExploreData.getWorkoutData(1302L)
                holder.secondWorkout = ExploreData.getWorkoutData(1309L)
                val handler = holder.handler
                // The holder's handler must be set before this runs, because !! throws on null.
                handler!!.post(UiActionRunnable(holder, 4))
            }
            1 -> {
                t1_2.b(target as k)
            }
            2 -> {
                InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            }
            else -> {
                val session = target as CaptureSessionProcessor
                CameraLog.d("ProcessingCaptureSession", "== deInitSession (id=" + session.sessionId + ")")
                session.processor.deInit()
            }
        }
    }
}
