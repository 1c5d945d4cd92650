/*
 * Runs one of five deferred view actions chosen by kind: sending a surface to a consumer,
 * attaching a scroll listener over guide views, reporting a ruler's selected value, delegating to
 * H7_2.a, or sizing a plan fragment's slide view from its top bar. Target and payload are cast per
 * branch without checks, so the constructor arguments must match the kind. The layout branch
 * derives every size from the top bar's measured width and height, so it needs to run after
 * layout.
 */
package app.tasks

import android.view.Surface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.BasePlanFragment
import app.core.ViewVisibility
import app.guide.GuideViewState
import app.guide.VisibleFilter
import app.guide.WorkoutClickListener
import app.log.BackgroundTask
import app.pool.ValueConsumer
import com.inmobi.media.H7_2
import com.inmobi.media.d2_2
import face.yoga.exercise.massage.skincare.views.RulerView

class ViewActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Fixes kind 2, with the listener as target and the ruler as payload; z is not used.
     */
    constructor(listener: RulerView.ValueChangeListener, view: RulerView?, z: Boolean) :
            this(2, listener, view)

    override fun run() {
        when (kind) {
            0 -> {
                val surface = payload as Surface
                (target as ValueConsumer<Any>).accept(SurfaceEvent(4, surface))
            }
            1 -> {
                target as GuideViewState
                // Nothing happens once the state is released or when it has no scroll view.
                if (!target.released) {
                    val scrollView = target.scrollView
                    if (scrollView != null) {
                        val targetViews = payload as Array<View>
                        ViewVisibility.attachScrollListener(
                            scrollView,
                            targetViews.clone(),
                            { v, index, dayIndex -> WorkoutClickListener(target).invoke(v, index, dayIndex); Unit },
                            { index, dayIndex, full, sub -> VisibleFilter(target).invoke(index, dayIndex, full, sub) as Boolean }
                        )
                    }
                }
            }
            2 -> {
                val view = payload as RulerView
                // The value is read when the task runs, not when it was posted.
                val value = view.selectedValue
                (target as RulerView.ValueChangeListener).onValueChanged(value)
            }
            3 -> {
                H7_2.a(target as d2_2, payload as H7_2)
            }
            else -> {
                target as BasePlanFragment
                // Skipped once the fragment is gone or either view is missing.
                if (!target.isFragmentGone()) {
                    val topBar = target.topBarView
                    val slideView = target.slideView
                    if (topBar != null && slideView != null) {
                        val width = topBar.width
                        val height = topBar.height
                        // For a top bar of 750 by 516 px, both ratios are 2. That gives a start
                        // margin of 92, a top margin of y plus 100, a width of 188 and a height of
                        // 322.
                        val ratioWidth = width / 375.0f
                        val ratioHeight = height / 258.0f

                        val positionY = topBar.y + ratioHeight * 50f

                        val lp = slideView.layoutParams as ConstraintLayout.LayoutParams
                        lp.marginStart = (ratioWidth * 46f).toInt()
                        lp.topMargin = positionY.toInt()
                        lp.width = (ratioWidth * 94f).toInt()
                        lp.height = (ratioHeight * 161f).toInt()

                        target.slideView?.layoutParams = lp

                        // A BackgroundTask with kind 5 is queued 500 ms after the new layout
                        // params are applied.
                        target.uiHandler.postDelayed(BackgroundTask(target, 5), 500L)

                        // With ratioWidth 2, the minimum is 422 px. A payload view at or below
                        // that height is raised to it and never shrunk.
                        val minHeight = 211f * ratioWidth
                        val view = payload as android.view.View
                        if (view.height <= minHeight) {
                            val listLp = view.layoutParams as ConstraintLayout.LayoutParams
                            listLp.height = minHeight.toInt()
                            view.layoutParams = listLp
                        }
                    }
                }
            }
        }
    }
}
