/*
 * Runs one of several deferred UI actions chosen by an integer kind. Each kind casts the stored
 * target to the type it expects. Several branches first check that the activity or fragment is
 * still alive, since the runnable can fire after it has finished or been removed.
 */
package app.ui4

import androidx.recyclerview.widget.LinearLayoutManager
import app.anim.TrialIapFragment
import app.callbacks.MultiTaskRunnable
import app.support.FlagHolder
import app.ui8.BaseDiaryFragment
import com.inmobi.media.A7_2
import com.inmobi.media.l9_2
import com.inmobi.media.x1_2
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinConcernsActivity

class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        val b = target
        when (kind) {
            0 -> {
                b as GuideSkinConcernsActivity
                // Posted work can arrive after the activity starts finishing, so the next button
                // is shown only while it is still live.
                if (!b.isFinishing && !b.isDestroyed) {
                    b.setNextButtonVisible(true)
                }
            }
            1 -> A7_2.a(b as A7_2)
            2 -> l9_2.e(b as l9_2)
            3 -> x1_2.a(b as x1_2)
            4 -> {
                b as BaseDiaryFragment
                if (!b.isAdded || b.isDetached || b.isRemoving) return
                // Collapses the app bar with animation before scrolling, and only while the
                // fragment is still attached.
                b.appBarLayout?.setExpanded(false, true)
                // Without an adapter or list there is nothing to scroll. Otherwise the last item
                // is scrolled to, with Int.MIN_VALUE, LinearLayoutManager's invalid-offset value,
                // leaving the alignment to the layout manager.
                if (b.adapter == null || b.recyclerView == null) return
                (b.recyclerView!!.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    b.adapter!!.itemCount - 1,
                    Int.MIN_VALUE
                )
            }
            5 -> {
                b as FlagHolder
                b.flag = true
            }
            else -> {
                b as TrialIapFragment
                if (b.isFragmentGone()) return
                // Queues follow-up work on the progress view and drops any pending message 112
                // from the UI handler.
                b.progressView?.post(MultiTaskRunnable(b, 1))
                b.uiHandler.removeMessages(112)
            }
        }
    }
}
