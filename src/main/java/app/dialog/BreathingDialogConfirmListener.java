/*
 * On confirm, hands the dialog's current item to its selector when one is set, then dismisses the
 * dialog either way.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.model2.EmptyBaseHolder;

public final class BreathingDialogConfirmListener extends ThrottledViewClick {
    public final CenteredDialog dialog;

    public BreathingDialogConfirmListener(CenteredDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        CenteredDialog d = dialog;
        // The item is read even without a selector; a null item is passed on as it is.
        EmptyBaseHolder item = d.item;
        if (d.selector != null) {
            d.selector.select(item);
        }
        d.dismiss();
    }
}
