/*
 * Handles a button click on the rating dialog. It dismisses the dialog first, then routes by the
 * stored rating stage: stages above four open the market listing and report a dismissal, and lower
 * stages report the rating through the callbacks.
 */
package app.helpers;

import app.core.RateAppHelper;
import app.rate.RateConfig;
import app.rate.ui.RateDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener{

    public final RateDialog dialogState;
    public final RateConfig item;
    public final Activity activity;
    public final RateAppHelper.RateCallback callbacks;

    public DialogButtonClickListener(RateConfig item, RateDialog dialogState, RateAppHelper.RateCallback callbacks, Activity activity)
    {
        this.dialogState = dialogState;
        this.activity = activity;
        this.item = item;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View it) {
        RateDialog dialog = this.dialogState;
        dialog.dialog.dismiss();
        int rating = dialog.ratingStage;
        RateAppHelper.RateCallback callbacks = this.callbacks;
        // The threshold is strict, so stage 4 goes to onRated(4), while stage 5 opens the market
        // and calls onDismissed(5).
        if (rating > 4) {
            RateConfig item = this.item;

            AppHelpers.openMarket(activity, item);
            callbacks.onDismissed(dialog.ratingStage);
            Dialog shownDialog = dialog.dialog;
            if (shownDialog != null && shownDialog.isShowing()) {
                dialog.dialog.dismiss();
            }
        } else {
            callbacks.onRated(rating);
        }

    }
}
