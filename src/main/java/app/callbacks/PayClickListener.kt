/*
 * When its debug row is clicked, opens PayActivity from the debug activity, passing 33 as the
 * first launch argument.
 */
package app.callbacks

import android.view.View
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.iap.PayActivity

class PayClickListener(val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(view: View) {
        PayActivity.launch(33, activity)
    }
}
