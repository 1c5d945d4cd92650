package app.callbacks

import app.subscription.SubscriptionChecker
import app.core.AppCoreEventUtils
import app.core.PurchaseHelper
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import app.strings.StringDecoder
import app.core.EventLogger

class CourseDoneCallback(
    val activity: CourseActivity,
    val s: String,
) : PurchaseHelper.Callback() {
    override fun onError(s: String) {}
    override fun onComplete() {

        activity.workout?.id?.let {
            if (activity.isCoachCourse) {
                AppCoreEventUtils.sendDefaultCoreEvent()
            }
        }

        EventLogger.logEvent(activity, StringDecoder.decode("", ""), s)
        activity.reportCourseShow(StringDecoder.decode("", ""))
        if (SubscriptionChecker.isSubscribed(activity)) {
            SubscriptionChecker.subscribed.value = true
        }
    }
}
