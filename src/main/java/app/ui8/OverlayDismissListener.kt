/*
 * Handles a click on the MaskHolderFragmentBase overlay. It detaches the overlay's mask view,
 * clears the tip view's pressed state, and schedules ProgressRunnable with code 3. It then resets
 * the hint animator and stores true in a boolean preference. The ProgressRunnable step is the same
 * one onViewReady takes when its preference reads true.
 */
package app.ui8

import android.view.ViewGroup
import app.callbacks.ProgressRunnable
import app.massage.ui.BaseMaskAnimator
import app.strings.NetUtils
import app.log2.SettingsPrefs

class OverlayDismissListener(private val fragment: PlanStyleFragment) :
    BaseMaskAnimator.MaskClickCallback {
    override fun onMaskClick() {
        val overlayHelper = fragment.overlayHelper
        if (overlayHelper != null) {
            // removeView runs only while the mask is attached, and clearing maskView makes a
            // repeated click skip it.
            if (overlayHelper.maskView?.parent != null) {
                (overlayHelper.maskView?.parent as ViewGroup?)?.removeView(overlayHelper.maskView)
                overlayHelper.maskView = null
            }
            overlayHelper.leftView?.setPressed(false)
        }

        // Runs after 50 ms, and is skipped entirely when contentLayout is null.
        fragment.contentLayout?.postDelayed(ProgressRunnable(fragment, 3), 50)

        val scrollHelper = fragment.scrollHelper
        scrollHelper?.resetState()

        val context = fragment.requireContext()
        SettingsPrefs.putBooleanAndNotify(
            context,
            NetUtils.decodeString(
                "",
                ""
            ),
            true
        )
    }
}
