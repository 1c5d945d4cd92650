/*
 * Dismisses the given progress dialog and shows a long toast. The text begins with the total and a
 * fixed phrase, and StringBuilderHelper.build completes it with lastYearDiff.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import app.strings.NetUtils;
import app.callbacks.StringBuilderHelper;

public final class ShowResultRunnable implements Runnable {
    public final ProgressDialog progressDialog;
    public final Context context;
    public final int total;
    public final int lastYearDiff;

    public ShowResultRunnable(ProgressDialog dialog, Context context, int total, int lastYearDiff) {
        this.progressDialog = dialog;
        this.context = context;
        this.total = total;
        this.lastYearDiff = lastYearDiff;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
        // The builder starts empty and takes the total before the phrase, so a total of 120 puts
        // 120 at the front of the text.
        String text = StringBuilderHelper.build(new StringBuilder("").append(total)
                .append(" \u6761\u5386\u53f2\u8fd0\u52a8\u6570\u636e\uff01\u65f6\u95f4\u8de8\u5ea6\uff1a"), "", lastYearDiff);
        Toast.makeText(this.context, text, Toast.LENGTH_LONG).show();
        String finishMsg = NetUtils.decodeString("", "");
    }
}
