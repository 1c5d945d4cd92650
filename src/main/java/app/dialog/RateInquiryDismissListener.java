/*
 * Click listener that forwards its dialog and text to RateInquiryDialog.onRateClick; all handling
 * happens in that static method.
 */
package app.dialog;

import android.view.View;

import face.yoga.exercise.massage.skincare.dialog.RateInquiryDialog;

public final class RateInquiryDismissListener implements View.OnClickListener {
    public final RateInquiryDialog dialog;
    public final String text;

    public RateInquiryDismissListener(RateInquiryDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        RateInquiryDialog d = dialog;
        String ts = text;
        RateInquiryDialog.onRateClick(d, ts);
    }
}
