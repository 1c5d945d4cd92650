package app.plan.ui

import android.view.ViewTreeObserver

/** Checks the report's lists for their first full showing once they are laid out. */
class WorkoutLayoutListener(private val fragment: RecommendFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.trackExposure()
    }
}
