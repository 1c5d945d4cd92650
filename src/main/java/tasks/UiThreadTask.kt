package tasks

import android.view.View
import androidx.core.content.ContextCompat
import app.exercise.ui.RestTimerFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.FocusActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

/**
 * Work run on the main thread; [kind] picks it: 1 shrinks the focus page's area labels alike
 * until the longest fits its bubble; 4 puts the face scan back to its tips after a
 * failed capture, so the user can try again; 8 shows the workout's progress on the rest page's bar.
 */
class UiThreadTask(private val kind: Int, private val target: Any, private val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val activity = target as FocusActivity
                val forehead = activity.foreheadView ?: return
                val labels = listOf(
                    forehead, activity.eyeView, activity.noseView, activity.mouthView,
                    activity.cheekView, activity.chinView, activity.jawlineView, activity.neckView
                )
                val paint = forehead.paint
                var maxWidth = 0f
                for (label in labels) {
                    if (label != null) maxWidth = maxOf(maxWidth, paint.measureText(label.text.toString()))
                }
                val icon = ContextCompat.getDrawable(activity, R.drawable.guide_task_drawable)
                val room = forehead.width - activity.resources.getDimensionPixelOffset(R.dimen.guide_task_offset) -
                        (icon?.intrinsicWidth ?: 0)
                if (room < maxWidth) {
                    val size = forehead.textSize * (room.toFloat() / maxWidth)
                    for (label in labels) label?.setTextSize(0, size)
                }
            }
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
