package listeners

import adbase.AdHolder
import ads.PlanAdLoader
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity

/**
 * Puts the plan ad into the plan list of [NewPlanActivity] once it has loaded.
 */
class PlanAdCallback(private val activity: NewPlanActivity) : AdHolder.Callback() {

    override fun onReady() {
        if (!activity.isFinishing && !activity.isDestroyed && PlanAdLoader.getInstance().adView != null) {
            activity.addPlaceholderItem(true)
        }
    }

    override fun onFailed() = Unit

    override fun onDismissed() = Unit
}
