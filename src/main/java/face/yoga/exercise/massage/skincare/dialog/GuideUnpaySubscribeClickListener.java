/*
 * Throttled click handler for the subscribe dialog's button: it calls onSubscribe on the dialog's
 * listener when one is set, then dismisses the dialog whether or not a listener existed.
 */
package face.yoga.exercise.massage.skincare.dialog;

import app.core.ThrottledViewClick;

import android.view.View;

public final class GuideUnpaySubscribeClickListener extends ThrottledViewClick {
    public final GuideUnpaySubscribeDialog dialog;

    public GuideUnpaySubscribeClickListener(GuideUnpaySubscribeDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void onThrottledClick(View v) {
        GuideUnpaySubscribeDialog d = dialog;
        GuideUnpaySubscribeDialog.SubscribeListener sListener = d.listener;
        if (sListener != null) sListener.onSubscribe();
        d.dismiss();
    }
}
