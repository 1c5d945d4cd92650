/*
 * Click handler whose mode picks both the action and the type its listener field is cast to. Mode
 * 0 treats it as the breathing abort dialog, tells its abort listener to continue and dismisses
 * it. Any other mode treats it as a ScanIntroFragment and shows page 4.
 */
package app.dialog;

import android.view.View;

import app.core.ThrottledViewClick;
import app.plan.ui.ScanIntroFragment;
import app.support.MigrationList;
import face.yoga.exercise.massage.skincare.dialog.BreathingCourseAbortDialog;

public final class BreathingAbortAction extends ThrottledViewClick {
    public final int mode;
    public final View.OnCreateContextMenuListener listener;

    public BreathingAbortAction(View.OnCreateContextMenuListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void onThrottledClick(View v) {
        switch (mode) {
            // The cast throws ClassCastException if the listener passed in is not the type the
            // mode expects.
            case 0: {
                BreathingCourseAbortDialog d = (BreathingCourseAbortDialog) listener;
                MigrationList lsn = d.abortListener;
                lsn.onContinue();
                d.dismiss();
            } break;

            default: {
                 ((ScanIntroFragment) listener).showPage(4);
            }
        }
    }
}
