/*
 * Holds a target and an integer kind and, when run, casts the target to the type that kind expects
 * and performs one navigation or layout step on it. The steps are: positioning guide icons, firing
 * a camera callback, starting a course progress animation, advancing an article pager, or
 * refreshing workout history. Any kind outside 0 to 4 starts a DeferredStartRunnable for a Context
 * on a new one-thread executor that keeps no idle thread. A mismatched target type fails at the
 * cast.
 */
package app.tasks2

import android.app.ActivityManager
import android.content.Context
import app.core.WorkoutHistoryPresenter
import tasks.DeferredStartRunnable
import app.strings.NetUtils
import app.text.StringSearch
import com.google.android.insight.ui.detail.ArticleDetailActivity
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuidePlanResultsActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Runs one of several navigation actions on [target], chosen by [kind]. */
class NavigationRunnable
    constructor(val target: Any?, val kind: Int)
    : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val activity = target as GuidePlanResultsActivity?
                activity!!.applyTopMargin(activity.mDummyIconTopOne!!, 0.1f)
                activity.applyTopMargin(activity.mDummyIconTopTwo!!, 0.502f)
                activity.applyTopMargin(activity.mDummyIconTopThree!!, 0.1f)
                activity.applyTopMargin(activity.mDummyIconTopFour!!, 0.502f)
            }
            0 -> {
                val callback = target as CameraFragment.ActionCallback?
                callback!!.onAction()
            }
            1 -> {
                val activity = target as CourseActivity?
                activity!!.startProgressAnimation()
            }
            4 -> {
                val task = target as ArticleDetailActivity.AutoAdvanceTask?
                val activity = task!!.activity
                val viewPager = activity!!.viewPager
                val current = viewPager!!.currentItem
                // Moves the pager one page forward from whichever page is current when this runs.
                viewPager.setCurrentItem(current + 1)
            }
            3 -> {
                val presenter = target as WorkoutHistoryPresenter
                try {
                    val activityManager = presenter.context?.getSystemService(NetUtils.decodeString("", "")) as ActivityManager
                    // Reads the top activity of the most recent running task. The refresh below is
                    // skipped only when that class name contains neither of the two decoded
                    // strings.
                    val topActivity = activityManager.getRunningTasks(1)[0].topActivity!!
                    if (!StringSearch.contains(topActivity.className, NetUtils.decodeString("", ""), false) && !StringSearch.contains(
                            topActivity.className,
                            NetUtils.decodeString("", ""),
                            false
                        )
                    ) {
                        return
                    }
                } catch (ignored: Exception) {
                    // If the top activity cannot be read, refresh anyway.
                }

                // The refresh is posted onto the scroll view's queue, so nothing is scheduled when
                // the scroll view is null.
                presenter.scrollView?.post(ActivityRefreshTask(presenter, 2))

            }
            else -> ThreadPoolExecutor(0, 1,
                0L, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            ).execute((DeferredStartRunnable(target as Context, 8)))
        }
    }
}
