/*
 * On a throttled click, opens the product item's URL from the dialog's activity and logs an event
 * tagged with the given text.
 */
package app.dialog;

import android.view.View;

import app.core.EventLogger;
import app.core.AppUtils;
import app.core.ThrottledViewClick;
import app.goods.ProductCache;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.dialog.NeedDialog;

public final class NeedDialogClickListener extends ThrottledViewClick {
    public final NeedDialog dialog;
    public final ProductCache.ProductItem callback;
    public final String text;

    public NeedDialogClickListener(NeedDialog dialog, ProductCache.ProductItem callback, String text) {
        this.dialog = dialog;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void onThrottledClick(View v) {
        NeedDialog d = dialog;
        AppUtils.openUrl(d.activity, callback.url);
        // The logged value is the text prefixed with "2_", so text "abc" is logged as "2_abc".
        EventLogger.logEvent(d.getContext(), 
                    NetUtils.decodeString("", ""), 
                    "2_" + text);
    }
}
