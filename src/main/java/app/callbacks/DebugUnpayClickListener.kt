package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.GuideUnpaySubscribeDialog

/**
 * Custom click listener for DebugActivity to handle unpaid subscription dialog
 */
class DebugUnpayClickListener(
    val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        // Show subscription dialog directly
        GuideUnpaySubscribeDialog.Factory.create(
            activity,
            DebugPayCallback(activity)
        )
            .show()
    }
}
