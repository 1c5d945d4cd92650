/*
 * Throttled click handler whose action number selects both the target type and what a click does.
 * The choices are: close a CenteredDialog, close a scan bottom sheet, open the settings login
 * dialog, select onboarding item 5 or show scan-intro page 5. The listener field is cast per case,
 * so the caller must pass the matching type.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.plan.ui.OnboardingFragment;
import app.ui8.SettingsFragment;
import app.plan.ui.ScanIntroFragment;

public final class DialogActionHandler extends ThrottledViewClick {
    public final int action;
    public final View.OnCreateContextMenuListener listener;

    public DialogActionHandler(View.OnCreateContextMenuListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    // one click handler shared by several dialogs and fragments, chosen by action
    @Override
    public final void onThrottledClick(View v) {
        switch (action) {
            case 0: {
                CenteredDialog d = (CenteredDialog) listener;
                CenteredDialog.DialogCallback event = d.holder;
                // The dialog callback is optional; the dialog is dismissed whether or not it
                // exists.
                if (event != null) {
                    event.onClosed();
                }
                d.dismiss();
            } break;
            case 1: {
                ScanBottomSheetDialog d = (ScanBottomSheetDialog) listener;
                // The dismissed flag is set first. The owner activity is finished only when both a
                // callback and an owner activity are present, and the sheet is dismissed in every
                // case.
                d.setDismissed(true);
                if (d.getCallback() != null && d.getOwnerActivity() != null) d.getOwnerActivity().finish();
                d.dismiss();
            } break;
            case 2: {
                 SettingsFragment.showLoginDialog((SettingsFragment) listener);
            } break;
            case 3: {
                 ((OnboardingFragment) listener).selectItem(5);
            } break;
            // Action 4 and any other unlisted value land here.
            default: {
                ((ScanIntroFragment) listener).showPage(5);
            }
        }
    }
}
