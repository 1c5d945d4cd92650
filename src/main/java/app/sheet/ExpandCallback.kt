/*
 * Watches the sheet's state and dismisses the dialog once it reaches STATE_HIDDEN; sliding is
 * ignored, so a partial drag changes nothing.
 */
package app.sheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Closes [dialog] once its sheet is swiped away. */
class ExpandCallback(val dialog: ShareBottomSheetDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) dialog.dismiss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
