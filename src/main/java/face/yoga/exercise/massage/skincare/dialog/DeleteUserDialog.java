/*
 * A bottom sheet paired with a SignOutAction callback. On start it applies edge-to-edge handling
 * to its body, resets the window style and expands the sheet. It owns a main-looper Handler whose
 * queued work is cleared whenever the dialog is dismissed.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.systembars.BottomSheetEdgeToEdge;
import app.ui8.SignOutAction;
import app.strings.NetUtils;

public final class DeleteUserDialog extends LifecycleBottomSheetDialog {

    public final SignOutAction callback;
    public final Handler handler;

    public DeleteUserDialog(FragmentActivity activity, SignOutAction callback) {
        super(activity);
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Edge-to-edge is applied to the same body view that getSheetContentView returns, before
        // the window style is reset.
        BottomSheetEdgeToEdge.applyEdgeToEdge(this, findViewById(2131362072));
        LifecycleBottomSheetDialog.resetWindowStyle(this);

        androidx.appcompat.app.AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            // Every lookup is null-checked, so a missing container skips the expansion.
            View bottomSheet2 = delegate.findViewById(2131362489);
            if (bottomSheet2 != null) {
                BottomSheetBehavior<View> bottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheet2);
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    public final View getSheetContentView() {
        return findViewById(2131362072);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Callbacks are removed right after the base dismiss, so nothing posted for later runs
        // against a closed dialog.
        handler.removeCallbacksAndMessages(null);
    }
}
