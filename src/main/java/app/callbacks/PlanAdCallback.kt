/*
 * Inserts the plan screen's ad item once an ad is ready, and removes ad items when it is
 * dismissed.
 */
package app.callbacks

import adbase.AdHolder
import ads.PlanAdLoader
import face.yoga.exercise.massage.skincare.activity.PlanActivity

class PlanAdCallback(
    private val activity: PlanActivity
) : AdHolder.Callback() {

    override fun onReady() {
        // The activity is checked first so that no list changes are made on a closing screen; an
        // item is inserted only if the shared loader holds an ad view.
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (PlanAdLoader.instance == null) {
                PlanAdLoader.instance = PlanAdLoader()
            }
            val instance: AdHolder = PlanAdLoader.instance!!
            if (instance.adView != null) {
                activity.insertAdItem(true)
            }
        }
    }

    override fun onFailed() = Unit

    override fun onDismissed() = activity.removeAdItems(true)
}
