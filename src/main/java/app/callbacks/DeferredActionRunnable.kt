/*
 * Packs six unrelated deferred actions into one Runnable so a single class can be posted and run
 * later; kind picks the branch and target is cast to the class that branch needs, so a mismatched
 * pair throws ClassCastException when it runs. Branches restart the debug screen with a locale,
 * rebuild a dialog's rotating view cache, call static methods on two com.inmobi.media classes,
 * shrink an exercise hint when space is tight, and log a page event then track exposure of a
 * recommendation list.
 */
package app.callbacks

import app.core.EventLogger
import android.util.TypedValue
import android.view.ViewGroup
import com.inmobi.media.V8_2
import com.inmobi.media.m6_2
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.GuideUnPayTipDialog
import app.ui8.ExerciseFragment
import app.plan.ui.RecommendFragment
import app.strings.NetUtils

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class DeferredActionRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as DebugActivity
                target.restartWithLocale()
            }
            1 -> {
                target as GuideUnPayTipDialog
                // Each step is a safe call, so a missing card holder or rotate view turns this
                // into a no-op.
                target.cardHolder?.rotateView?.rebuildCache()
            }
            2 -> {
                V8_2.z(target as V8_2)
            }
            3 -> {
                m6_2.b(target as m6_2)
            }
            4 -> {
                target as ExerciseFragment
                // The hint text, play view and context must all exist; any missing one ends the
                // run early.
                val tipText = target.hintText2 ?: return
                val actionPlayView = target.actionPlayView ?: return
                if (target.context == null) return
                // Height ratio, e.g. a 408 px play view over a 100 px hint gives 4.08 and still
                // shrinks, while 409 px would not; a zero-height hint gives Infinity or NaN, and
                // neither passes the check.
                val ratio = actionPlayView.height * 1f / tipText.height
                // Shrink the hint only when the play view is not much taller than the hint
                if (ratio <= 4.08f) {
                    tipText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        target.context!!.resources.getDimension(2131167221),
                    )
                    val params = tipText.layoutParams as ViewGroup.LayoutParams
                    val widthPx = target.context?.resources?.getDimension(2131165939)
                    val heightPx = target.context?.resources?.getDimension(2131165901)
                    // Layout params are replaced only when both dimension lookups returned a
                    // value.
                    if (widthPx != null && heightPx != null) {
                        // Both sizes are scaled to four fifths and truncated to Int, e.g. 50 px
                        // becomes 40 and 33 px becomes 26.
                        params.width = (widthPx * 4 / 5.0f).toInt()
                        params.height = (heightPx * 4 / 5.0f).toInt()
                        tipText.layoutParams = params
                    }
                }
            }
            else -> {
                target as RecommendFragment
                // Stops when the fragment is detached or its host is finishing, because the rest
                // reads its context and views.
                if (target.isDetachedOrFinishing()) return
                if (target.position == 1) {
                    // The event value is pageType plus two, e.g. pageType 0 is sent as "2".
                    EventLogger.logEvent(
                        target.context,
                        NetUtils.decode("", ""),
                        (target.pageType + 2).toString(),
                    )
                } else {
                    EventLogger.logEvent(
                        target.context,
                        NetUtils.decode("", ""),
                        (target.pageType + 2).toString(),
                    )
                }
                val workoutList = target.workoutList
                if (workoutList != null) {
                    // A list that already has a height is tracked now; otherwise the fragment's
                    // layoutListener is registered and a layout pass requested, so that listener
                    // runs once the list is measured.
                    if (workoutList.height > 0) {
                        target.trackExposure()
                    } else {
                        val viewTreeObserver = target.workoutList?.viewTreeObserver
                        if (viewTreeObserver != null) {
                            viewTreeObserver.addOnGlobalLayoutListener(target.layoutListener)
                        }
                        target.workoutList?.requestLayout()
                    }
                }
            }
        }
    }
}
