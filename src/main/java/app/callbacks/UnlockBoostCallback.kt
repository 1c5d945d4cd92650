/*
 * Finishes UnLockBoostActivity when a purchase flow completes. It logs an outcome event only when
 * the activity's resultCode is non-zero, with the message chosen by isSuccess. The activity then
 * always finishes with result 1116. Errors are ignored and leave the activity open.
 */
package app.callbacks

import app.context.AppContextHolder
import app.core.EventLogger
import app.core.PurchaseHelper
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity

class UnlockBoostCallback(private val activity: UnLockBoostActivity, private val isSuccess: Boolean) : PurchaseHelper.PurchaseCallback() {
    override fun onComplete() {
        val currentActivity = activity
        if (currentActivity.resultCode != 0) {
            val message = if (isSuccess) NetUtils.decodeString("", "") else NetUtils.decodeString("", "")
            EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), message)
        }
        currentActivity.setResult(1116)
        currentActivity.finish()
    }

    override fun onError(message: String) {
    }
}
