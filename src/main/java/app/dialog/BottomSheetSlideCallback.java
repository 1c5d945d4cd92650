/*
 * Pins a bottom sheet open: any drag start snaps the sheet back to expanded through the behavior
 * passed in at construction, and slide progress is not used.
 */
package app.dialog;

import android.view.View;

import app.strings.NetUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior<View> behavior;

    public BottomSheetSlideCallback(BottomSheetBehavior<View> behavior){
        this.behavior=behavior;
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        NetUtils.decodeString("", "");
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        BottomSheetBehavior<View> bv = behavior;
        NetUtils.decodeString("", "");
        // Only the drag-start state is handled; the behavior must be the one attached to this
        // sheet for the reset to take effect.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            bv.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
