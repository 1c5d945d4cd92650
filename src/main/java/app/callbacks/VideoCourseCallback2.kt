/*
 * Reacts to the result of a purchase flow started from VideoCourseActivity. Errors are ignored. On
 * completion it may send a core event, logs an event carrying the given event name, logs a
 * one-time marker and pushes a subscribed status.
 */
package app.callbacks

import app.core.EventLogger
import app.core.AppCoreEventUtils
import app.core.PurchaseUtils
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity
import app.strings.NetUtils
import app.subscription.SubscriptionChecker

class VideoCourseCallback2(
    private val activity: VideoCourseActivity,
    private val eventName: String
) : PurchaseUtils.PurchaseCallback() {

    /**
     * Failures are dropped: nothing is logged and no state changes.
     */
    override fun onError(s: String) {
    }

    override fun onComplete() {
        val videoActivity = activity
        // The core event is sent only when workout data is loaded and the activity has a video.
        videoActivity.workoutData?.let {
            it.id
            if (videoActivity.hasVideo) {
                with(AppCoreEventUtils.instance) { sendDefaultCoreEvent() }
            }
        }

        // These two logs run on every completion, whether or not workout data exists.
        EventLogger.logEvent(videoActivity, NetUtils.decodeString("", ""), eventName)
        videoActivity.logOnce(NetUtils.decodeString("", ""))

        // Status is pushed only when a subscription is confirmed; otherwise statusLiveData is left
        // unchanged.
        if (SubscriptionChecker.isSubscribed(videoActivity)) {
            with(SubscriptionChecker.instance) { statusLiveData.update(true) }
        }
    }
}
