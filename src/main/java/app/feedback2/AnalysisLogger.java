package app.feedback2;

import android.net.Uri;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Adds a picked photo to the feedback once it is known to fit the size limit. */
public final class AnalysisLogger implements Function1<Boolean, Unit> {
    public final FeedbackActivity activity;
    public final Uri uri;

    public AnalysisLogger(FeedbackActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final Unit invoke(Boolean withinLimit) {
        if (withinLimit) {
            activity.getPhotos().add(uri);
            activity.getAdapter().getValue().notifyDataSetChanged();
            activity.refreshPhotos();
        }
        return Unit.INSTANCE;
    }
}
