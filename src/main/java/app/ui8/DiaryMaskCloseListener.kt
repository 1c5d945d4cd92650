/*
 * Handles a click on the mask drawn by the fragment's MaskHintAnimator. It removes the mask, puts
 * the workout list back in normal order at its top, and stores false in a boolean preference. When
 * the host is DiaryMaskActivity, it also finishes that activity with result code 4.
 * PlanStyleFragment.onViewReady registers it.
 */
package app.ui8

import app.massage.ui.BaseMaskAnimator
import app.strings.NetUtils
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.utils.SmoothrLayoutManager

class DiaryMaskCloseListener(private val fragment: PlanStyleFragment) :
    BaseMaskAnimator.MaskClickCallback {
    override fun onMaskClick() {
        val scrollHelper = fragment.scrollHelper
        scrollHelper?.removeMask()

        // The cast throws unless recyclerView2 exists and holds a SmoothrLayoutManager.
        val layoutManager = fragment.recyclerView2?.layoutManager as SmoothrLayoutManager
        layoutManager.reverseLayout = false

        val context = fragment.requireContext()
        SettingsPrefs.putBooleanAndNotify(
            context,
            NetUtils.decodeString(
                "",
                ""
            ),
            false
        )

        layoutManager.scrollToPositionWithOffset(0, 0)

        if (fragment.activity is DiaryMaskActivity) {
            val activity = fragment.activity as DiaryMaskActivity
            // The caller receives result code 4 through its activity-result callback.
            activity.setResult(4)
            activity.finish()
            // This runs after finish, so the exit animation replaces the default one; 0 means no
            // enter animation.
            activity.overridePendingTransition(
                0,
                R.anim.slide_out_bottom
            )
        }
    }
}
