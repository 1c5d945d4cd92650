/*
 * Ad callback for the new plan screen. On dismiss it resets the checked items, and on ready it
 * adds a placeholder item when the shared PlanAdLoader holds an ad view. Failures are ignored.
 */
package app.callbacks

import adbase.AdHolder
import ads.PlanAdLoader
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity

class NewPlanCallback(val activity: NewPlanActivity) : AdHolder.Callback() {
    override fun onDismissed() {
        activity.resetCheckedItems(true)
    }

    override fun onReady() {
        if (activity.isFinishing || activity.isDestroyed) return
        // The shared loader is created lazily here, so the !! read below cannot see null.
        if (PlanAdLoader.instance == null) {
            PlanAdLoader.instance = PlanAdLoader()
        }
        val planAdLoader: AdHolder = PlanAdLoader.instance!!
        if (planAdLoader.adView != null) {
            activity.addPlaceholderItem(true)
        }
    }

    override fun onFailed() {}
}
