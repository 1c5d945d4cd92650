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
        dialog.l.dismiss();
        int rating = dialog.n;
        RateAppHelper.RateCallback callbacks = this.callbacks;
        if (rating > 4) {
            RateConfig item = this.item;

            AppHelpers.openMarket(activity, item);
            callbacks.b(dialog.n);
            Dialog shownDialog = dialog.l;
            if (shownDialog != null && shownDialog.isShowing()) {
                dialog.l.dismiss();
            }
        } else {
            callbacks.a(rating);
        }

    }
}
