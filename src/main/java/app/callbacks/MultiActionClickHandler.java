/*
 * Throttled click handler with six actions keyed by actionType, on a target stored as
 * OnCreateContextMenuListener and cast per branch. The actions close PlanActivity, close a
 * CenteredDialog after telling its callback, or close a ScanBottomSheetDialog after sending the
 * user to app settings. Others open the photo chooser from SettingsFragment or select item 4 in
 * OnboardingFragment. Any other value shows page 4 of ScanIntroFragment.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.AutoAdFilter;
import app.core.ThrottledViewClick;
import app.dialog.CenteredDialog;
import app.dialog.ScanBottomSheetDialog;
import face.yoga.exercise.massage.skincare.activity.PlanActivity;
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog;
import app.ui8.PhotoPickCallback;
import app.ui8.SettingsFragment;
import app.plan.ui.ScanIntroFragment;
import app.plan.ui.OnboardingFragment;

public final class MultiActionClickHandler extends ThrottledViewClick {
    public final int actionType;
    public final View.OnCreateContextMenuListener target;

    public MultiActionClickHandler(View.OnCreateContextMenuListener onCreateContextMenuListener, int i) {
        super();
        this.actionType = i;
        this.target = onCreateContextMenuListener;
    }

    @Override
    public final void onThrottledClick(View view) {
        View.OnCreateContextMenuListener onCreateContextMenuListener = this.target;
        switch (actionType) {
            case 0:
                ((PlanActivity) onCreateContextMenuListener).finish();
                return;
            case 1:
                CenteredDialog centeredDialog = (CenteredDialog) onCreateContextMenuListener;
                CenteredDialog.DialogCallback callback = centeredDialog.holder;
                if (callback != null) {
                    // The callback hears onClosed before dismiss, while the dialog is still
                    // showing; a null holder just skips the notification.
                    callback.onClosed();
                }
                centeredDialog.dismiss();
                return;
            case 2:
                ScanBottomSheetDialog scanBottomSheetDialog = (ScanBottomSheetDialog) onCreateContextMenuListener;
                // The dismissed flag is set first, and dismiss() runs on every path of this branch
                // whether or not settings are opened.
                scanBottomSheetDialog.setDismissed(true);
                // Settings are opened only when both a callback and an owner activity exist; the
                // owner is cast to ScanCosmeticActivity, so any other owner class throws
                // ClassCastException.
                if (scanBottomSheetDialog.getCallback() != null && scanBottomSheetDialog.getOwnerActivity() != null) {
                    ScanCosmeticActivity activity = (ScanCosmeticActivity) scanBottomSheetDialog.getOwnerActivity();
                    activity.setRequestCamera(true);
                    AutoAdFilter.INSTANCE.openAppSettings(activity);
                }
                scanBottomSheetDialog.dismiss();
                return;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) onCreateContextMenuListener;
                FragmentActivity activity2 = settingsFragment.getActivity();
                // A detached fragment has no activity; the chooser needs it both as its host and
                // for the PhotoPickCallback.
                if (activity2 != null) {
                    ChoosePhotoDialog.Factory.create(activity2, new PhotoPickCallback(settingsFragment, activity2)).show();
                    return;
                }
                return;
            case 4:
                ((OnboardingFragment) onCreateContextMenuListener).selectItem(4);
                return;
            default:
                ((ScanIntroFragment) onCreateContextMenuListener).showPage(4);
                return;
        }
    }
}
