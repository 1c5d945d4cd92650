/*
 * Debug switch handler that builds the rate inquiry dialog through its factory for the debug
 * activity and shows it on each click.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import face.yoga.exercise.massage.skincare.dialog.RateInquiryDialog
import app.cosmetics.list.DebugAdapter

class RateInquiryClickListener(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        RateInquiryDialog.Factory.create(activity).show()
    }
}
