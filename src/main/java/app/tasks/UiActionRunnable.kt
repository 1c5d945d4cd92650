/*
 * Runs one of seven UI or lifecycle actions chosen by kind on an untyped target: cancelling a
 * future, binding pending ids to a list, resetting countdown text, sliding a dialog in, delegating
 * to G1_2.a, stopping a worker, or shrinking two labels to fit. Each branch casts target itself,
 * so kind and target must agree. Several branches return early when their view or host is
 * detached, finishing or missing, so a late post does nothing once the owner is gone.
 */
package app.tasks

import android.util.TypedValue
import android.view.View
import app.core.DisplayUtils
import app.dialog.ShowAnimationListener
import app.math.MathUtils
import app.plan.ui.PlanReminderFragment
import app.strings.NetUtils
import app.worker.Worker
import com.inmobi.media.G1_2
import face.yoga.exercise.massage.skincare.activity.DebugCoursesSortActivity
import face.yoga.exercise.massage.skincare.dialog.CoachUpgradeDialog
import face.yoga.exercise.massage.skincare.views.IapGuideUnpayCountDownView

class UiActionRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Passing true interrupts the task if it is already running.
            0 -> (target as FutureHolder).future.cancel(true)
            1 -> {
                target as DebugCoursesSortActivity
                // pendingIds must be non-null here or the !! throws. Items are assigned before the
                // adapter is attached to the list.
                target.adapter.items = target.pendingIds!!
                target.recyclerView.adapter = target.adapter
            }
            2 -> {
                target as IapGuideUnpayCountDownView
                // The countdown text is only reset while the view is attached to a window.
                if (target.isAttachedToWindow) {
                    target.hoursText?.setText(NetUtils.decodeString("", ""))
                    target.minutesText?.setText(NetUtils.decodeString("", ""))
                    target.secondsText?.setText(NetUtils.decodeString("", ""))
                }
            }
            3 -> {
                target as CoachUpgradeDialog
                if (target.rootView == null) return
                // This stops the animation from running on an activity that is finishing or
                // destroyed.
                if (target.activity == null || target.activity!!.isFinishing || target.activity!!.isDestroyed) return
                val screenHeight = DisplayUtils.getScreenHeightPx(target.context)
                // The root view is placed at screen-height y, below the visible area, then shown
                // and animated to translationY 0 over 300 ms. Its layout position is where it
                // comes to rest.
                target.rootView!!.y = screenHeight.toFloat()
                target.rootView!!.visibility = View.VISIBLE
                target.rootView!!.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(ShowAnimationListener(target))
                    .start()
            }
            4 -> G1_2.a(target as G1_2)
            5 -> {
                target as Worker
                // The stopped flag is set before stop() is called.
                target.stopped = true
                target.stop()
            }
            else -> {
                target as PlanReminderFragment
                if (!target.isAdded) return
                if (target.leftLabel == null || target.rightLabel == null) return
                val textSize = target.leftLabel!!.textSize
                val leftTextWidth = target.leftLabel!!.paint.measureText(target.leftLabel!!.text.toString())
                // Both texts are measured with the left label's paint
                val rightTextWidth = target.leftLabel!!.paint.measureText(target.rightLabel!!.text.toString())
                // The labels are sized by the wider of the two texts.
                val maxTextWidth = MathUtils.max(leftTextWidth, rightTextWidth)
                // The available width is the left label's width minus this dimension.
                val spaceWidth = target.resources.getDimension(2131165784)
                val availableWidth = target.leftLabel!!.width - spaceWidth
                // The labels are only ever shrunk, never grown. For example, a 40 px size with a
                // widest text of 300 and 240 available gives a factor of 0.8, so both labels
                // become 32 px.
                if (maxTextWidth > availableWidth) {
                    val scaleFactor = availableWidth / maxTextWidth
                    val targetSize = scaleFactor * textSize
                    target.leftLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize)
                    target.rightLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize)
                }
            }
        }
    }
}
