/*
 * Dismiss listener that sets CourseActivity.actionDialogShown back to false whenever the dialog it
 * is attached to closes, by any route.
 */
package app.callbacks;

import android.content.DialogInterface;

import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class CourseDismissListener implements DialogInterface.OnDismissListener{
    public final CourseActivity activity;

    public CourseDismissListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.actionDialogShown = false;
    }
}
