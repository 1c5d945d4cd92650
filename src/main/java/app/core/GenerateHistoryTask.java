/*
 * Runs the sample-history generation as a Kotlin function object. Each progress percent is passed
 * to the dialog, and the dialog is closed once generation ends or fails.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Makes the sample workout history of [years] years, showing its progress in [progressDialog]. */
public final class GenerateHistoryTask implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final Context context;
    public final int years;
    public final ProgressDialog progressDialog;

    public GenerateHistoryTask(Context context, int years, ProgressDialog progressDialog) {
        this.context = context;
        this.years = years;
        this.progressDialog = progressDialog;
    }

    @Override
    public kotlin.Unit invoke() {
        try {
            // The record count in each update is ignored, so only the percent moves the bar.
            RecordGenerator.generateRecords(new RecordGenerator(), context, years,
                    (progress, count) -> progressDialog.setProgress(progress));
        } catch (Exception e) {
            // A failure is only printed, so the dialog below still closes.
            e.printStackTrace();
        }
        // Dismissing through the main looper keeps the dialog call on the main thread, whichever
        // thread invoke runs on.
        new Handler(Looper.getMainLooper()).post(progressDialog::dismiss);
        return kotlin.Unit.INSTANCE;
    }
}
