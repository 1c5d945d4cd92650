/*
 * Counterpart of BreathingAbortAction for leaving a course. Mode 0 logs the abort with the
 * course's 1-based position, finishes the breathing activity held by the abort listener and
 * dismisses the dialog. Any other mode shows page 5 of a ScanIntroFragment. The listener is cast
 * by mode, so the caller must pass the matching type.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.core.ThrottledViewClick;
import app.plan.ui.ScanIntroFragment;
import app.strings.NetUtils;
import app.support.MigrationList;
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import face.yoga.exercise.massage.skincare.dialog.BreathingCourseAbortDialog;

public final class BreathingAbortHandler extends ThrottledViewClick {
    public final int mode;
    public final View.OnCreateContextMenuListener listener;

    public BreathingAbortHandler(View.OnCreateContextMenuListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onThrottledClick(View v) {
        switch (mode) {
            case 0: {
                BreathingCourseAbortDialog d = (BreathingCourseAbortDialog) listener;
                MigrationList lsn = d.abortListener;
                Context ctx = AppContextHolder.getContext();
                String event = NetUtils.decodeString("", "");
                BreathingActionActivity activity = lsn.host;
                // courseOrder is zero-based, so the first course (0) is logged as "1".
                EventLogger.logEvent(ctx,
                                            event,
                                            String.valueOf(activity.courseOrder + 1));
                // The activity is finished before the dialog is dismissed; both happen on the same
                // click.
                activity.finish();
                d.dismiss();
            } break;

            default: {
                 ((ScanIntroFragment) listener).showPage(5);
            }
        }
    }
}
