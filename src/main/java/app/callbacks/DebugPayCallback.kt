/*
 * Opens the pay screen for a result when the debug subscribe dialog's subscribe action fires.
 */
package app.callbacks

import android.os.Bundle
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.GuideUnpaySubscribeDialog
import face.yoga.exercise.massage.skincare.iap.PayActivity

/**
 * Custom subscribe listener for DebugActivity
 */
class DebugPayCallback(val activity: DebugActivity) : GuideUnpaySubscribeDialog.SubscribeListener {
    override fun onSubscribe() {
        val extras = Bundle()
        // The extras carry the fixed int 341 under a key from NetUtils.decodeString, and request
        // code 0 is passed along with them.
        extras.putInt(NetUtils.decodeString("", ""), 341)
        PayActivity.Launcher.launchForResult(activity, 0, extras)
    }
}
