/*
 * Pins a bottom sheet in its expanded form: whenever dragging (state 1) starts, the behavior is
 * set back to expanded (state 3).
 */
package app.dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.strings.NetUtils;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior<View> behavior;

    public BottomSheetStateCallback(BottomSheetBehavior<View> behavior2) {
        this.behavior = behavior2;
    }

    @Override
    public final void onStateChanged(View view, int i) {
        NetUtils.decodeString("", "");
        // No other state triggers a change, so programmatic collapse or hide requests still take
        // effect.
        if (i == 1) {
            BottomSheetBehavior bottomSheetBehavior = behavior;
            bottomSheetBehavior.setState(3);
        }
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        NetUtils.decodeString("", "");
    }
}
