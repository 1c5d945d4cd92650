/*
 * When clicked, opens the product item's URL from the NeedDialog's activity and logs an event
 * whose value is the label prefixed with 2_; the dialog itself stays open.
 */
package app.dialog;

import android.view.View;

import app.core.AppUtils;
import app.core.ThrottledViewClick;
import app.goods.ProductCache;
import app.strings.NetUtils;
import app.core.EventLogger;
import face.yoga.exercise.massage.skincare.dialog.NeedDialog;

public final class NeedDialogCloseClickListener extends ThrottledViewClick {
    public final NeedDialog needDialog;
    public final ProductCache.ProductItem productItem;
    public final String label;

    public NeedDialogCloseClickListener(NeedDialog needDialog, ProductCache.ProductItem productItem, String str) {
        this.needDialog = needDialog;
        this.productItem = productItem;
        this.label = str;
    }

    @Override
    public final void onThrottledClick(View view) {
        NeedDialog needDialog = this.needDialog;
        AppUtils.openUrl(needDialog.activity, this.productItem.url);
        // The label is appended as is, e.g. a label of serum logs 2_serum and a null label logs
        // 2_null.
        EventLogger.logEvent(needDialog.getContext(), NetUtils.decodeString("", ""), "2_" + this.label);
    }
}
