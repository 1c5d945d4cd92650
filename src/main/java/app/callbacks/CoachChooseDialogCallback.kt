/*
 * Handles a purchase finished through PurchaseHelper on the coach-choose screen, with the same
 * steps as CoachChooseCallback: events on completion, then premium state and a finishing result
 * once a subscription is confirmed.
 */
package app.callbacks

import app.subscription.SubscriptionChecker
import app.core.EventLogger
import app.core.AppCoreEventUtils
import app.core.PurchaseHelper
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity

class CoachChooseDialogCallback(
    val activity: CoachChooseActivity,
    val userId: String,
) : PurchaseHelper.PurchaseCallback() {
    override fun onComplete() {
        val workout = activity.workout
        workout?.let {
            it.id
            if (activity.selected) {
                AppCoreEventUtils.sendDefaultCoreEvent()
            }
        }
        EventLogger.logEvent(
            activity,
            NetUtils.decodeString("", ""),
            userId
        )
        if (SubscriptionChecker.isSubscribed(activity)) {
            SubscriptionChecker.premiumState.postValue(true)
            CoachChooseActivity.finishWithResult(activity)
        }
    }

    /**
     * Purchase errors are dropped, so the screen stays open and nothing is logged.
     */
    override fun onError(error: String) {}
}
