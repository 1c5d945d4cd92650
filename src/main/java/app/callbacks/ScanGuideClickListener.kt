/*
 * Debug-list click handler that opens GuideScanningActivity from the given DebugActivity, using an
 * explicit Intent with no extras.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity

class ScanGuideClickListener(
    @JvmField val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {
    override fun onClick(v: View) {
        activity.startActivity(
            Intent(
                activity,
                GuideScanningActivity::class.java
            )
        )
    }
}
