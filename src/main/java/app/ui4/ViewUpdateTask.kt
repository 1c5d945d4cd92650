/*
 * Runs one of several deferred view updates, chosen by `kind`, after casting `host` to the type
 * that branch expects. Kind 0 sizes the face-relax header from its footer, like the header branch
 * in DeferredTask. Kind 3 switches the countdown fragment from its ready views to its running
 * controls. Kind 4 posts a tagged task 200 ms later. Any other kind enqueues ripple steps on the
 * welcome screen.
 */
package app.ui4

import android.view.View
import app.anim.PlanResultFragment
import app.anim.WelcomeFragment
import app.audio2.AudioFileUtil
import app.callbacks.TaggedTaskRunnable
import app.ui8.CountdownFragment
import app.ui8.ScanResultFragment
import com.inmobi.media.F_2
import com.inmobi.media.I_2
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFaceRelaxActivity

/**
 * Runnable task for UI4 deferred view updates.
 */
class ViewUpdateTask(val host: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val a = host as GuideFaceRelaxActivity
                a.headerView6?.run {
                    val params = layoutParams?.apply {
                        // The result is the footer height plus a dimension offset, so it is
                        // meaningful only once the footer has been laid out.
                        height = a.footerView!!.height + a.resources.getDimensionPixelOffset(2131165943)
                    }
                    a.headerView6!!.layoutParams = params
                }
            }
            1 -> {
                val a = host as I_2
                F_2.a(a)
            }
            2 -> {
                val a = host as ScanResultFragment
                if (a.isHostGone()) return
            }
            3 -> {
                val a = host as CountdownFragment
                // A fragment that is no longer added is left untouched.
                if (!a.isAdded) return
                // This reverses DeferredTask's countdown branch: the ready and next views hide,
                // and the action, progress, hint and skip controls appear.
                a.readyView?.visibility = View.GONE
                a.nextView?.visibility = View.GONE
                a.actionButton?.visibility = View.VISIBLE
                a.progressBar5?.visibility = View.VISIBLE
                a.hintView?.visibility = View.VISIBLE
                a.skipButton?.visibility = View.VISIBLE
                // The timer is stopped only when the current state equals the final state.
                if (a.currentState == a.finalState) {
                    a.stopTimer()
                }
            }
            4 -> {
                val a = host as PlanResultFragment
                // `TaggedTaskRunnable(a, 6)` runs on the fragment's UI handler after 200 ms.
                a.uiHandler.postDelayed(TaggedTaskRunnable(a, 6), 200)
            }
            else -> {
                val a = host as WelcomeFragment
                if (AudioFileUtil.isFragmentAlive(a, true)) return
                // `binding` must be non-null here, or `!!` throws.
                a.binding!!.rippleView.enqueueSteps()
            }
        }
    }
}
