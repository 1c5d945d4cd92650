/*
 * Builds a new photo adapter for the feedback screen from the activity's current state on every
 * invocation.
 */
package app.feedback2;

import android.net.Uri;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import app.core.ExerciseCollection;

import feedback.FeedbackUtils;
import feedback.PhotoAdapter;

import java.util.ArrayList;

public final class FeedbackContentSupplier implements kotlin.jvm.functions.Function0 {
    public final FeedbackActivity activity;

    public FeedbackContentSupplier(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        ExerciseCollection companion = FeedbackActivity.p;
        FeedbackActivity activity = this.activity;
        // Both flags are read from the activity's G() and H() at invocation time, so a later
        // change in them needs a fresh adapter.
        boolean firstFlag = activity.G();
        boolean secondFlag = activity.H();
        ArrayList<Uri> uris = activity.o;
        FeedbackUtils utils = activity.F();
        FeedbackActivity.c listener = new FeedbackActivity.c(activity);
        // The adapter is handed the activity's field o, the utils from F() and a new
        // FeedbackActivity.c listener bound to the activity.
        return new PhotoAdapter(activity, firstFlag, secondFlag, uris, utils, listener);
    }
}
