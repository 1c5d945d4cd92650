package tasks

import android.content.Intent
import android.view.View
import face.yoga.exercise.massage.skincare.activity.guide.workout.FirstWorkoutActivity
import face.yoga.exercise.massage.skincare.activity.guide.workout.TipSoundActivity

/**
 * Posted by the first workout page: kind 2, once the workout is ready, shows the sound tip, whose
 * answer (request 1001) starts the workout; kind 3 shows the error in place of the progress.
 */
class ProgressDoneTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val activity = target as FirstWorkoutActivity
        if (activity.isFinishing || activity.isDestroyed) return
        if (kind == 3) {
            activity.maskDownloadContainer?.visibility = View.GONE
            activity.maskErrorContainer?.visibility = View.VISIBLE
            return
        }
        activity.startActivityForResult(Intent(activity, TipSoundActivity::class.java), 1001)
    }
}
