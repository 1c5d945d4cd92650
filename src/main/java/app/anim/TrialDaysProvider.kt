package app.anim

import app.subscription.SubscriptionChecker

/** The length of the free trial in days, read once for a plan page. */
class TrialDaysProvider : () -> Int {
    override fun invoke(): Int = SubscriptionChecker.getTrialDays()
}
