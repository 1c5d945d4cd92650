/*
 * Handles throttled taps on the welcome screen's action button and picks the next screen by
 * subscription status.
 */
package app.guide3

import android.app.Activity
import android.view.View
import app.core.ThrottledViewClick
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.ScanActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

/**
 * 引导页按钮点击：已订阅时进入扫描页，否则打开付费页
 */
class GuideNextClickListener(val host: WelcomeFragment) : ThrottledViewClick() {

    override fun onThrottledClick(view: View?) {
        if (SubscriptionChecker.isSubscribed(host.context)) {
            // Passes the fragment's step on to the scan screen. Both branches cast host.context to
            // Activity, so the fragment must be attached to an activity when tapped.
            ScanActivity.Launcher.start(host.context as Activity, host.step)
        } else {
            PayActivity.launch(20, host.context as Activity)
        }
    }
}
