/*
 * Runnable that shows the coach-voice activity's missing-voice dialog. It returns at once if the
 * dialog stored in voiceHelper is already showing. On first use it builds and caches a
 * non-cancelable SetupDialog with cancel and OK buttons. It shows the dialog only while the
 * activity is neither destroyed nor finishing.
 */
package app.callbacks;

import android.app.Dialog;
import android.widget.TextView;

import app.dialog.SetupDialog;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity;

public final class ShowVoiceDialogTask implements Runnable {
    public final CoachVoiceActivity activity;

    public ShowVoiceDialogTask(CoachVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CoachVoiceActivity host = this.activity;

        Dialog dialog = host.voiceHelper;
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        Dialog dialog2 = host.voiceHelper;
        // The dialog is built once and kept in voiceHelper, so later runs reuse it rather than
        // inflating the layout again.
        if (dialog2 == null) {
            // Build SetupDialog
            ActivityRef ref = new ActivityRef(host);
            SetupDialog setupDialog = new SetupDialog(host, ref);

            // Non-cancelable, so back presses and outside taps do not close it.
            setupDialog.setCancelable(false);
            setupDialog.setContentView(R.layout.layout_voice_not_exist);

            TextView btnCancel = (TextView) setupDialog.findViewById(R.id.btn_not_exist_cancel);
            TextView btnOk = (TextView) setupDialog.findViewById(R.id.btn_not_exists_ok);

            // Both button listeners receive the dialog and action type 2; their behavior is
            // decided inside those listener classes.
            btnCancel.setOnClickListener(new DialogClickListener2(setupDialog, 2));
            btnOk.setOnClickListener(new ViewClickListener(setupDialog, 2));

            host.voiceHelper = setupDialog;
        }

        if (!host.isDestroyed() && !host.isFinishing()) {
            Dialog showDialog = host.voiceHelper;
            if (showDialog != null) {
                showDialog.show();
            }
        }
    }

    /**
     * Holds the activity reference passed to the SetupDialog constructor.
     */
    public static final class ActivityRef {
        public final CoachVoiceActivity activity;

        public ActivityRef(CoachVoiceActivity activity) {
            this.activity = activity;
        }
    }
}
