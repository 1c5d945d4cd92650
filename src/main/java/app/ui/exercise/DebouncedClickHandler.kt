package app.ui.exercise

import android.view.View

class DebouncedClickHandler(activity: GuideBaseActivity) : Function1<View, kotlin.Unit> {

    val activity: GuideBaseActivity

    init {
        this.activity = activity
    }

    override fun invoke(view: View) {
        // Ignore clicks that come within one second of the stored timestamp
        if (activity.cachedTimestamp != null && Math.abs(System.currentTimeMillis() - activity.cachedTimestamp!!) <= 1000L) {
            return
        }

        activity.onPageHidden()
        activity.handleBackNavigation()
    }
}
