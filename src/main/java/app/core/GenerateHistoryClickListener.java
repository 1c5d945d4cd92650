/*
 * On a dialog button click, shows a progress dialog whose title and message include the chosen
 * year, then starts GenerateHistoryTask on a new thread with the context, the year and that
 * dialog.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GenerateHistoryClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int year;

    public GenerateHistoryClickListener(Context context, int year) {
        this.context = context;
        this.year = year;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = new ProgressDialog(this.context);
        int year = this.year;
        progressDialog.setTitle("\u751f\u6210" + year + "\u5e74\u5386\u53f2\u6570\u636e");
        progressDialog.setMessage("\u6b63\u5728\u751f\u6210" + year
                + "\u5e74\u5386\u53f2\u8fd0\u52a8\u6570\u636e\uff0c\u8bf7\u7a0d\u5019...");
        progressDialog.setCancelable(false);
        // Style 1 is the horizontal bar, so with max 100 progress reads as a percentage;
        // setCancelable(false) keeps the dialog up until code dismisses it.
        progressDialog.setProgressStyle(1);
        progressDialog.setMax(100);
        progressDialog.show();
        // Kotlin's thread(start = true, isDaemon = false, ...) starts the task at once off the UI
        // thread, and priority -1 keeps the default priority.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new GenerateHistoryTask(this.context, year, progressDialog));
    }
}
