/*
 * Keeps a bottom sheet pinned open. Whenever the user starts dragging it, the callback sets the
 * behavior straight back to expanded, so a drag never moves the sheet to a lower state. Slide
 * offsets are ignored.
 */
package app.dialog;

import android.view.View;

import app.strings.NetUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior<View> behavior;
    
    public BottomSheetCollapseCallback(BottomSheetBehavior<View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        NetUtils.decodeString("", "");
    }

    @Override
    public final void onStateChanged(View view, int i) {
        BottomSheetBehavior<View> bv = behavior;
        NetUtils.decodeString("", "");
        // Only STATE_DRAGGING reacts; collapsed or hidden states set from code pass through
        // unchanged.
        if (i == BottomSheetBehavior.STATE_DRAGGING) {
            int expanded = BottomSheetBehavior.STATE_EXPANDED;
            bv.setState(expanded);
        }
    }
}
