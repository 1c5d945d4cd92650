/*
 * Shows a tip dialog owned by MainActivity that stores an anchor rectangle and a dismiss listener
 * given at construction. onStart configures the window through LifecycleDialog.configureWindow.
 * getContentView exposes the binding's root once a binding is assigned, and every dismiss notifies
 * the listener before the base dialog closes.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.graphics.Rect;
import android.view.View;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import id.GuideUnpayBinding;

public final class GuideUnpayFreeTrailTipDialog extends LifecycleDialog {
    public final Rect anchorRect;
    public GuideUnpayBinding binding;
    /**
     * Called at the start of every dismiss. There is no null check, so the constructor must
     * receive a non-null listener.
     */
    public final MainActivity.DismissListener dismissCallback;

    public GuideUnpayFreeTrailTipDialog(MainActivity activity, Rect rect, MainActivity.DismissListener dismissListener) {
        super(activity, 2132082988);
        String str = "";
        NetUtils.decodeString(str, str);
        String str2 = "";
        NetUtils.decodeString(str2, str2);
        NetUtils.decodeString(str2, str2);
        this.anchorRect = rect;
        this.dismissCallback = dismissListener;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.6f, 1);
    }

    @Override
    public final View getContentView() {
        GuideUnpayBinding guideUnpayBinding = this.binding;
        if (guideUnpayBinding != null) {
            return guideUnpayBinding.root;
        }
        return null;
    }

    @Override
    public final void dismiss() {
        // The listener runs before super.dismiss, so it sees the dialog while it is still showing.
        this.dismissCallback.onDismiss();
        super.dismiss();
    }
}
