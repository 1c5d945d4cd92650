/*
 * Handles two unrelated clicks, chosen by kind. Kind 0 toggles the cheek area on the focus screen:
 * it flips the selected state, swaps the background and forwards the new state to the guide view.
 * Any other kind tells an action detail fragment that it is no longer visible, then handles a
 * title tap.
 */
package app.callbacks

import android.view.View
import app.ui8.ActionDetailFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.FocusActivity

class FocusToggleClickListener(private val target: Any, private val kind: Int) : View.OnClickListener { 
    override fun onClick(view: View?) {
        when(kind) {
0 -> {
                val activity = target as FocusActivity
                // Without a cheek view, the tap has no effect.
                if (activity.cheekView == null) {
                    return
                } else if (activity.cheekView!!.isSelected) {
                    activity.cheekView!!.setSelected(false)
                    activity.cheekView!!.setBackgroundResource(R.drawable.guide_ti)
                } else {
                    activity.cheekView!!.setSelected(true)
                    activity.cheekView!!.setBackgroundResource(R.drawable.ti_select_one)
                }
                if (activity.guideView != null) {
                    // The guide view receives the state after the flip.
                    activity.guideView!!.setSelectCheek(activity.cheekView!!.isSelected)
                }
            }
else -> {
                val fragment = target as ActionDetailFragment
                // Visibility is reported as false before onTitleTap runs.
                fragment.notifyFragmentVisible(false)
                fragment.onTitleTap()
            }
}
}
}
