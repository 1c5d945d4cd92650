/*
 * Adapts two activity callbacks to a one-argument Kotlin function. Kind 0 treats the argument as a
 * Boolean, while every other kind ignores it and moves a guide page on under a one-second debounce
 * held in the activity's cachedTimestamp. The target is cast per branch, so it must match the
 * kind.
 */
package app.callbacks

import base.BaseActivity
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity
import app.ui.exercise.GuideBaseActivity

// kind = 0 -> refresh the InsightLikeActivity list when subscribed, otherwise -> click handling in GuideBaseActivity
class NavigationClickListener3(
    private val target: BaseActivity,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the argument is null or not a Boolean.
                if (value as Boolean) {
                    target as InsightLikeActivity
                    if (SubscriptionChecker.isSubscribed(target)) {
                        target.typeRegistry?.notifyDataSetChanged()
                    }
                }
            }
            else -> {
                // Ignores clicks within one second of the last accepted one
                target as GuideBaseActivity
                val timeCheck = target.cachedTimestamp
                // Math.abs makes a timestamp up to one second in the future also count as recent.
                if (timeCheck != null && Math.abs(System.currentTimeMillis() - timeCheck) <= 1000) {
                    // skip
                } else {
                    target.onPageHidden()
                    if (target.isSkinConcernsScreen()) {
                        // Only clicks on the skin-concerns screen record a timestamp, so only they
                        // start a debounce window.
                        target.cachedTimestamp = System.currentTimeMillis()
                        target.onPageShown()
                    } else {
                        // Clearing the timestamp means the next click is never skipped.
                        target.cachedTimestamp = null
                        target.onSkipClicked()
                    }
                }
            }
        }
    }
}
