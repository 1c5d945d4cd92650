/*
 * A Runnable that performs one of four deferred jobs on an untyped target, chosen by the type
 * given at construction: restarting the promotions ripple steps, wiring a gene-plan view holder's
 * three lists, stepping a counter on a q1.g_2 target under a lock, or pinning a ticker fragment's
 * value text to the bottom of its layout. Each branch casts the target unchecked, so a target of
 * the wrong class for its type throws ClassCastException when run.
 */
package app.callbacks

import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.TickerFragment
import app.adapters.GenePlanItemDelegate
import ui.recycler.Listener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.PromotionsActivity
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView

class DelayedViewTask : Runnable {
    // Selects which kind of target this task works on.
    val type: Int
    /**
     * Held as Any? so one class can serve all four jobs; run() casts it according to type.
     */
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        // Values 0, 1 and 2 pick their own branches; any other value falls through to the
        // ticker-fragment branch.
        when (type) {
            0 -> {
                val rippleView: PrepiumRippleView? =
                    (target as PromotionsActivity).rippleView
                if (rippleView != null) {
                    rippleView.enqueueSteps()
                }
            }

            // Every adapter gets its items before it is attached to its recycler, so each recycler
            // receives an adapter that already holds its data.
            1 -> {
                val helper: GenePlanItemDelegate.GenePlanViewHolder =
                    target as GenePlanItemDelegate.GenePlanViewHolder
                if (helper.firstAdapter != null) {
                    helper.firstAdapter!!.setItems(helper.firstItems)
                }
                if (helper.secondAdapter != null) {
                    helper.secondAdapter!!.setItems(helper.secondItems)
                }
                if (helper.thirdAdapter != null) {
                    helper.thirdAdapter!!.setItems(helper.thirdItems)
                }
                if (helper.firstRecycler != null) {
                    helper.firstRecycler!!.setAdapter(helper.firstAdapter)
                }
                if (helper.secondRecycler != null) {
                    helper.secondRecycler!!.setAdapter(helper.secondAdapter)
                }
                if (helper.thirdRecycler != null) {
                    helper.thirdRecycler!!.setAdapter(helper.thirdAdapter)
                }
                // Of the three recyclers, only the first is made non-clickable.
                if (helper.firstRecycler != null) {
                    helper.firstRecycler!!.setClickable(false)
                }
                // The three Listener tasks are created even when a recycler is null; the first and
                // third take 0 as first argument and the second takes 1.
                helper.firstTask = Listener(
                    0,
                    helper.firstRecycler
                )
                helper.secondTask = Listener(
                    1,
                    helper.secondRecycler
                )
                helper.thirdTask = Listener(
                    0,
                    helper.thirdRecycler
                )
            }

            2 -> {
                val timer: q1.g_2 =
                    target as q1.g_2
                // Locking timer.a makes the check of l and the change to k one step relative to
                // other code that locks the same object.
                synchronized(timer.a) {
                    if (!timer.l) {
                        timer.k -= 1
                        // Example: with k at 1 the decrement gives 0 and a() is called; another
                        // run then gives -1 and stores an IllegalStateException in m instead.
                        if (timer.k == 0L) {
                            timer.a()
                        } else if (timer.k < 0) {
                            timer.m = IllegalStateException()
                        }
                    }
                }
            }

            else -> {
                val fragment: TickerFragment = target as TickerFragment
                // Proceeds only once layout has given the root a non-zero height and the value
                // text exists with a measured height; otherwise the task does nothing.
                if (!fragment.isDetachedOrFinishing() && fragment.rootLayout != null && fragment.valueTextB != null && fragment.rootLayout!!.getHeight() != 0 && (fragment.valueTextB == null || fragment.valueTextB!!.height != 0)) {
                    val rect: Rect = Rect()
                    if (fragment.valueTextB != null) {
                        fragment.valueTextB!!.getGlobalVisibleRect(rect)
                    }
                    // getDimension converts 32dp to pixels for the current screen density.
                    val dimension: Float =
                        fragment.resources.getDimension(R.dimen.dp_32)
                    // Example: root 1000px, text 100px, 32dp as 64px gives a limit of 836, so a
                    // global top of 850 triggers the change; bottomToBottom 0 is
                    // ConstraintLayout's parent id.
                    if (rect.top.toFloat() > (fragment.rootLayout!!.getHeight() - fragment.valueTextB!!.height) - dimension && fragment.valueTextB != null && fragment.valueTextB!!.getLayoutParams() is ConstraintLayout.LayoutParams) {
                        val params: ConstraintLayout.LayoutParams =
                            (if (fragment.valueTextB != null) fragment.valueTextB!!.getLayoutParams() else null) as ConstraintLayout.LayoutParams
                        params.bottomToBottom = 0
                        if (fragment.valueTextB != null) {
                            // Setting the changed params back on the view requests a new layout
                            // pass with the new constraint.
                            fragment.valueTextB!!.setLayoutParams(params)
                        }
                    }
                }
            }
        }
    }
}
