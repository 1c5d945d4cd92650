package app.feedback2;

import android.app.Dialog;
import android.content.Context;

/** Asks whether to remove one attached photo of the feedback screen. */
public final class FeedbackDialog extends Dialog {
    public final Args args;

    public FeedbackDialog(Context context, Args args) {
        super(context);
        this.args = args;
    }

    /** The feedback screen and the index of the photo the dialog is about. */
    public static final class Args {
        public final Object activity;
        public final int index;

        public Args(Object activity, int index) {
            this.activity = activity;
            this.index = index;
        }
    }
}
