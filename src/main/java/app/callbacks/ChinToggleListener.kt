/*
 * Toggles the chin area on the focus screen. Each tap flips the chin view's selected state, swaps
 * its background to match, and passes the new state to the guide view if one exists; when there is
 * no chin view the tap does nothing.
 */
package app.callbacks

import android.view.View
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.FocusActivity

internal class ChinToggleListener(private val activity: FocusActivity) : View.OnClickListener { 
    override fun onClick(p0: View?) {

        if (activity.chinView == null) {
            return
        } else if (activity.chinView!!.isSelected) {
            activity.chinView!!.setSelected(false)
            activity.chinView!!.setBackgroundResource(R.drawable.guide_ti)
        } else {
            activity.chinView!!.setSelected(true)
            activity.chinView!!.setBackgroundResource(R.drawable.ti_select_one)
        }
        if (activity.guideView != null) {
            activity.guideView!!.setSelectChin(activity.chinView!!.isSelected())
        }
    }
}
