/*
 * Handles the result of a purchase on SummerCoursesActivity. On completion, if SubscriptionChecker
 * reports a subscription, it sets isCoursesSubscribed to true and posts a
 * SummerCoursesScrollRunnable to the scroll view. Errors are ignored.
 */
package app.callbacks

import app.core.PurchaseHelper
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity

class SummerCoursesCallback2(val activity: SummerCoursesActivity) :
	PurchaseHelper.PurchaseCallback() {

	override fun onComplete() {
		if (SubscriptionChecker.isSubscribed(activity)) {

			SubscriptionChecker.isCoursesSubscribed.value = true

			// 推迟到下一帧执行
			activity.binding?.let { it.scrollView.post(SummerCoursesScrollRunnable(activity, false)) }
		}
	}

	override fun onError(message: String) {
	}
}
