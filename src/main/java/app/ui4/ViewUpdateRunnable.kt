/*
 * Runs one of several deferred view updates chosen by an integer kind, casting the target to the
 * type that kind expects. Kind 0 sizes a spacer to the footer's height plus a divider thickness.
 * Kind 1 redraws a Lottie drawable, and kind 3 rebuilds a rotating view's cache. The last kind
 * schedules a task on a fragment's handler after 200 ms.
 */
package app.ui4

import com.airbnb.lottie.LottieDrawable
import com.google.android.material.sidesheet.SideSheetBehavior
import app.anim.IntroFragment
import app.tasks.TaskRunner
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity
import face.yoga.exercise.massage.skincare.dialog.GuideUnPayTipDialog

class ViewUpdateRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        val b = target
        when (kind) {
            0 -> {
                b as GuideSkinTypeActivity
                // Both views are needed because the spacer's height comes from the footer. For
                // example, a 180 px footer plus a 2 px divider gives 182 px.
                if (b.footerView == null || b.spacerView == null) return
                val params = b.spacerView!!.layoutParams
                if (params != null) {
                    params.height = b.footerView!!.height + b.resources.getDimensionPixelOffset(R.dimen.divider_thickness);
                }
                b.spacerView!!.layoutParams = params
            }
            1 -> (b as LottieDrawable).invalidateSelf()
            2 -> {
                b as SideSheetBehavior.d_2
                b.b = false
                val behavior = b.`this$0`
                val viewDragHelper = behavior.i
                if (viewDragHelper != null && viewDragHelper.h()) {
                    b.a(b.a)
                } else if (behavior.h == 2) {
                    behavior.x(b.a)
                }
            }
            3 -> (b as GuideUnPayTipDialog).cardHolder?.rotateView?.rebuildCache()
            else -> {
                b as IntroFragment
                b.handler.postDelayed(TaskRunner(b, 7), 200)
            }
        }
    }
}
