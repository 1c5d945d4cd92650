/*
 * Defers UI work until a posted Runnable fires: the kind given at construction picks the type that
 * target is cast to and the action taken on it. Several branches first check that the activity is
 * neither finishing nor destroyed, because the runnable may run after the screen has gone. Any
 * kind outside 0 to 7 treats target as an AnimationRunner, so a kind that does not match target's
 * type ends in a ClassCastException.
 */
package app.events

import androidx.recyclerview.widget.LinearLayoutManager
import app.anim.AnimationRunner
import app.massage.ui.MaskHolderFragment
import app.ui.exercise.GuideBaseActivity
import app.massage.ui.ViewResetTask
import app.util2.StateHelper
import com.google.android.insight.ui.detail.ArticleDetailActivity
import com.google.android.insight.ui.detail.PageLoadRunnable
import com.inmobi.media.M1_2
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import face.yoga.exercise.massage.skincare.activity.SplashActivity

// Runs one of several deferred actions on the target, selected by kind.
class TaskRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val owner = target as GuideBaseActivity
                val entranceType = owner.currentLevel
                // Launches with the current level and the number 1028, then resets isLaunched to
                // false.
                GuideBaseActivity.launchPlanGenerating(owner, entranceType, 1028)
                owner.isLaunched = false
            }
            1 -> {
                val breathingActionActivity = target as BreathingActionActivity
                if (!breathingActionActivity.isDestroyed && !breathingActionActivity.isFinishing)
                    breathingActionActivity.showAbortDialog()
            }
            2 -> {
                val courseActivity = target as CourseActivity
                courseActivity.needDialogShown = false
            }
            3 -> {
                val target = target as PlanActivity
                if (!target.isFinishing && !target.isDestroyed) {
                    val presenter = target.presenter

                    val selectedIndex = presenter.selectedIndex

                    if (selectedIndex == -1) {
                        // Nothing selected: collapse the header and jump to the last item.
                        target.appBar?.setExpanded(false)
                        (target.recyclerView?.layoutManager as LinearLayoutManager).stackFromEnd = true

                        // With stackFromEnd set, the list lays out from the bottom before jumping
                        // to the last adapter position.
                        target.recyclerView?.scrollToPosition(target.adapter!!.items.size - 1)

                        // extraCount holds the last index applied. The else branch repositions
                        // only when the selection differs from it, so a stored 3 with
                        // selectedIndex 3 does nothing.
                        target.extraCount = target.presenter.days!!.size
                    } else if (target.extraCount != selectedIndex && target.recyclerView != null) {
                        // Collapses the app bar when the selection is among the last five items.
                        // With 20 items, indices 16 to 19 qualify.
                        if (selectedIndex > target.adapter!!.items.size - 5) {
                            target.appBar?.setExpanded(false)
                        }
                        // Only selections past index 5 are scrolled to, and they are pinned to the
                        // top with zero offset. Earlier ones stay where they are.
                        if (selectedIndex > 5) {
                            (target.recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedIndex, 0)
                        }
                        target.extraCount = selectedIndex
                    }
                }
            }
            4 -> {
                val target = target as SplashActivity
                if (!target.isFinishing && !target.isDestroyed) {
                    // A 5% zoom-in over three seconds. The chain does nothing when imageView is
                    // null.
                    target.imageView?.animate()?.scaleX(1.05f)?.scaleY(1.05f)?.setDuration(3000L)?.start()
                }
            }
            5 -> {
                val target = target as ArticleDetailActivity
                val pagerAdapter = target.pagerAdapter
                if (pagerAdapter != null) {
                    // Scale is recomputed before the current page's holder is looked up. If no
                    // holder exists for that position, nothing is loaded.
                    pagerAdapter.computeScale()
                    val currentPosition = pagerAdapter.pager.currentItem
                    val holder = pagerAdapter.holders[currentPosition]
                    if (holder != null) {
                        val runnable = PageLoadRunnable(pagerAdapter, holder, currentPosition)
                        // runOnUiThread runs the load at once when already on the main thread, and
                        // otherwise posts it there.
                        pagerAdapter.activity.runOnUiThread(runnable);
                    }
                }
            }
            6 -> {
                val target = target as MaskHolderFragment
                // Highlights only while a press is still pending: a view is recorded, it is not
                // released, and the press is not cancelled.
                if (target.pressedView != null && !target.isReleased() && !target.cancelled) {
                    val pressedView = target.pressedView
                    pressedView?.isPressed = true
                    target.showHighlight(target.pressedView!!, 12, 24, ViewResetTask(target))
                }
            }
            7 -> {
                M1_2.f(target as M1_2)
            }
            else -> {
                val runner = target as AnimationRunner
                runner.execute()
            }
        }
    }
}
