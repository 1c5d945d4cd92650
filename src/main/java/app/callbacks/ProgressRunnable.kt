/*
 * Groups four deferred UI updates into one Runnable that can be posted and run later, choosing the
 * branch by kind and casting target to the matching class. Kind 0 closes an ingredient dialog and
 * shows a banner, 1 replays a stored click listener on its view, 2 syncs a progress bar with the
 * workout session, and the last branch reveals a plan image, moves its root layout, may overlay a
 * scroll mask on the list, and then posts a DelayedTask with kind 6 after 800 ms.
 */
package app.callbacks

import app.actionui.ActionFragment
import app.core.EventLogger
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.views.mask.MaskContainerView
import app.ui8.PlanStyleFragment
import app.massage.ui.MaskAnimationController
import app.massage.ui.MaskRemovedHandler
import messages.MessageBuilder
import notification.NotificationBanner
import app.strings.NetUtils
import app.workout.ui.DelayedTask
import app.text.StringUtils

/**
 * Runs one of several deferred UI updates on [target], selected by [kind].
 */
class ProgressRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                target as CosmeticDetailActivity
                val dialog = target.ingredientDialog
                // The banner is shown whether or not a dialog was there to dismiss.
                dialog?.dismissNow()
                val view = target.container
                // Without a container view only the dialog is dismissed.
                if (view != null) {
                    val noticeText = target.getString(2132018613)
                    NotificationBanner.show(
                        target,
                        view,
                        StringUtils.replace(noticeText, MessageBuilder.build("", "", noticeText, "", ""), ""),
                        2131232165,
                    )
                }
            }
            1 -> {
                target as MaskAnimationController
                val rw = target.clickListener
                // A null listener makes this a no-op.
                rw?.onClick(target.targetView)
            }
            2 -> {
                target as ActionFragment
                // Progress is synced only once the session is ready, since it reads actionList and
                // actionIndex; e.g. index 2 of 5 actions sets max 5 and progress 2.
                if (target.isSessionReady()) {
                    target.progressBar?.max = target.session.actionList.size
                    target.progressBar?.progress = target.session.actionIndex
                }
            }
            else -> {
                target as PlanStyleFragment
                // Fragment resources need an attached fragment, so a detached, removing or
                // unattached one returns before touching them.
                if (!target.isAdded || target.isDetached || target.isRemoving) return
                target.imageView?.visibility = View.VISIBLE
                val newTopMargin = target.resources.getDimensionPixelOffset(2131165874)
                // A missing root layout passes null through; reassigning the params makes the view
                // lay out again with the new top margin.
                val nue = target.rootLayout?.layoutParams as ConstraintLayout.LayoutParams?
                nue?.topMargin = newTopMargin
                target.rootLayout?.layoutParams = nue
                val scrollHelper = target.scrollHelper
                // A mask is built only when the helper has none yet and has a RecyclerView to
                // attach to; finished is reset to false first.
                if (scrollHelper != null && !scrollHelper.hasMask() && scrollHelper.recyclerView != null) {
                    scrollHelper.finished = false
                    val inflate: View = LayoutInflater.from(scrollHelper.context)
                        .inflate(2131559105, scrollHelper.container, false)
                    // The inflated root must be a MaskContainerView or the cast throws; inflating
                    // with false leaves adding it to the container for the later addView call.
                    val maskView = inflate as MaskContainerView
                    scrollHelper.maskView = maskView
                    maskView.setCallBack(MaskRemovedHandler(scrollHelper))
                    // Both -1 values are MATCH_PARENT, so the mask fills the container.
                    val eb2 = ConstraintLayout.LayoutParams(-1, -1)
                    scrollHelper.maskView?.attach(scrollHelper.recyclerView!!, 112, false)
                    val text = scrollHelper.context?.resources?.getString(2132018423)
                    scrollHelper.maskView?.showHint(NetUtils.decode("", ""), text)
                    val shownMask = scrollHelper.maskView
                    // After this, maskView and currentMask refer to the same view.
                    scrollHelper.currentMask = shownMask
                    scrollHelper.container?.addView(shownMask, eb2)
                    EventLogger.logEvent(
                        scrollHelper.context,
                        NetUtils.decode("", ""),
                        NetUtils.decode("", ""),
                    )
                }
                // Posted whether or not a mask was added; a null contentLayout posts nothing.
                target.contentLayout?.postDelayed(
                    DelayedTask(target, 6),
                    800L,
                )
            }
        }
    }
}
