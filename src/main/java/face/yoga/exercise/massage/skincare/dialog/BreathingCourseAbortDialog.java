package face.yoga.exercise.massage.skincare.dialog;

import android.app.Dialog;
import android.content.Context;

import app.support.MigrationList;

/** Asks whether to leave a breathing course; its buttons tell abortListener. */
public final class BreathingCourseAbortDialog extends Dialog {
    public final MigrationList abortListener;

    public BreathingCourseAbortDialog(Context context, MigrationList abortListener) {
        super(context);
        this.abortListener = abortListener;
    }
}
