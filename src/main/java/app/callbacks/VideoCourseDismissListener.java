/*
 * When the need dialog is dismissed, marks it as no longer shown on the video-course activity.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;
import face.yoga.exercise.massage.skincare.dialog.NeedDialog;

public final class VideoCourseDismissListener
        implements NeedDialog.NeedDismissListener {
    public final VideoCourseActivity activity;

    public VideoCourseDismissListener(VideoCourseActivity videoCourseActivity) {
        this.activity = videoCourseActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.setNeedDialogShown(false);
    }
}
