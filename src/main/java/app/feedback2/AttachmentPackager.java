/*
 * On invocation, checks whether the feedback attachments and the given uri fit within a size
 * limit, then reports the result to the callback on the UI thread.
 */
package app.feedback2;

import android.net.Uri;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.callback2.ContextTask;
import app.core.ExerciseCollection;

import app.util.file.FileShareUtils;

import java.util.ArrayList;

import kotlin.Unit;

public final class AttachmentPackager implements kotlin.jvm.functions.Function0 {
    public final AnalysisLogger callback;
    public final FeedbackActivity activity;
    public final ArrayList attachments;
    public final Uri uri;

    public AttachmentPackager(FeedbackActivity activity, ArrayList attachments, Uri uri, AnalysisLogger callback) {
        this.activity = activity;
        this.attachments = attachments;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ExerciseCollection companion = FeedbackActivity.p;
        // 20 MB limit
        boolean packaged = FileShareUtils.isWithinSizeLimit(activity, attachments, uri, 20971520);
        // runOnUiThread runs the ContextTask at once when already on the UI thread and posts it
        // otherwise; the task receives the check result and the constant 1.
        activity.runOnUiThread(new ContextTask(callback, packaged, 1));
        return Unit.INSTANCE;
    }
}
