package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.callbacks.ShowVoiceDialogTask;

/**
 * The dialog of the coach voice screen that says the chosen voice is not installed; it keeps
 * the screen that opened it.
 */
public class SetupDialog extends Dialog {
    public final Activity activity;
    public final Context context;
    public final ShowVoiceDialogTask.ActivityRef activityRef;

    public SetupDialog(Activity activity, ShowVoiceDialogTask.ActivityRef activityRef) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        this.activityRef = activityRef;
    }
}
