/*
 * Debug click handler that opens the payment screen through PayActivity.launch, passing -1 and the
 * DebugActivity.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

class DebugPayClick(val activity: DebugActivity) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        PayActivity.launch( -1, activity)
    }
}
