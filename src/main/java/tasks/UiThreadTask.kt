package tasks

import android.view.View
import app.exercise.ui.RestTimerFragment
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

/**
 * Work run on the main thread; [kind] picks it: 4 puts the face scan back to its tips after a
 * failed capture, so the user can try again; 8 shows the workout's progress on the rest page's bar.
 */
class UiThreadTask(private val kind: Int, private val target: Any, private val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val activity = target as GuideScanningActivity
                if (activity.isFinishing || activity.isDestroyed) return
                activity.isCapturing = false
                activity.setScanUiVisible(false)
            }
            8 -> {
                val fragment = target as RestTimerFragment
                if (!fragment.isAdded || extra !is View) return
                val session = fragment.sharedData
                fragment.progressBar3?.max = session.actionList.size
                fragment.progressBar3?.progress = session.actionIndex
            }
        }
    }
}
