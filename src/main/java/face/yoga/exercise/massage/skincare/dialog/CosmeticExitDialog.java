/*
 * A bottom sheet that resets its window style and forces itself expanded on each start. The caller
 * assigns callback to learn how it was closed, and getSheetContentView returns its body view by
 * id.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CosmeticExitDialog extends LifecycleBottomSheetDialog {
    /** Told which button closed the sheet: confirm (onCancel) or cancel (onPayResult(null)). */
    public LifecycleDialog.DialogCallback callback;

    public CosmeticExitDialog(Context context) {
        super(context);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleBottomSheetDialog.resetWindowStyle(this);

        androidx.appcompat.app.AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            // Every lookup is null-checked, so a layout without the sheet container just skips the
            // expansion.
            View bottomSheet = delegate.findViewById(2131362489);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    public final View getSheetContentView() {
        return findViewById(2131362068);
    }
}
