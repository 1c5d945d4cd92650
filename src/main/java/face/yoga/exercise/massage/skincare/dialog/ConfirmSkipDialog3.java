/*
 * A bottom sheet, not cancelable, that asks the user to confirm or skip, shown from a
 * GuideBaseActivity and reporting to a ConfirmSkipListener. The factory sets the layout, fills the
 * title and stores the buttons and content view in fields. It then wires the two clicks, logs an
 * event carrying source, and posts a DelayedAction on the content view. onStart stretches the
 * window to full screen and expands the sheet, and dismiss drops the listener.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.runnables.DelayedAction;
import app.strings.NetUtils;
import app.ui.exercise.GuideBaseActivity;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ConfirmSkipDialog3 extends LifecycleBottomSheetDialog {

    /**
     * Fixed at 1; the factory sends it as the event parameter, converted to the string "1".
     */
    public final int source = 1;
    public View contentView;
    public AppCompatTextView confirmButton;
    public AppCompatTextView skipButton;
    public ConfirmSkipListener listener;

    public ConfirmSkipDialog3(GuideBaseActivity activity, ConfirmSkipListener listener) {
        super(activity);
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        super.onStart();

        Window window = getWindow();
        // Every start resets the background and forces match-parent width and height, so the
        // sheet's window covers the whole screen.
        if (window != null) {
            window.setBackgroundDrawableResource(2131100798);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        androidx.appcompat.app.AppCompatDelegate delegate = getDelegate();
        if (delegate != null) {
            // Each step is null-checked, so a missing sheet container leaves the default state
            // rather than failing.
            View bottomSheet = delegate.findViewById(2131362489);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Cleared after dismissing so a closed dialog keeps no reference to the caller; anything
        // reading listener later must allow null.
        this.listener = null;
    }

    @Override
    public final View getSheetContentView() {
        return findViewById(2131362068);
    }

    public interface ConfirmSkipListener {
        void onConfirm();

        void onSkip();
    }

    public static final class ConfirmSkipDialogFactory {
        public static ConfirmSkipDialog3 create(GuideBaseActivity activity,
                                           ConfirmSkipListener listener) {
            ConfirmSkipDialog3 dialog = new ConfirmSkipDialog3(activity, listener);
            // Back presses and outside touches will not close this sheet; it closes only through
            // an explicit dismiss call.
            dialog.setCancelable(false);
            dialog.setContentView(2131558569);

            TextView tvTitle = dialog.findViewById(2131365037);
            // The view fields are filled here rather than in the constructor because the views
            // exist only after setContentView.
            dialog.contentView = dialog.findViewById(2131364112);

            if (tvTitle != null) {
                tvTitle.setText(dialog.getContext().getResources().getString(2132018185));
            }

            dialog.confirmButton = dialog.findViewById(2131365019);
            dialog.skipButton = dialog.findViewById(2131365031);

            View confirmView = dialog.confirmButton;
            if (confirmView != null) {
                confirmView.setOnClickListener(new ConfirmSkipPrimaryClickListener(dialog));
            }

            View skipView = dialog.skipButton;
            if (skipView != null) {
                skipView.setOnClickListener(new ConfirmSkipSecondaryClickListener(dialog));
            }

            Context context = AppContextHolder.getContext();
            String eventName = NetUtils.decodeString("", "");
            EventLogger.logEvent(context, eventName, String.valueOf(dialog.source));

            View container = dialog.contentView;
            if (container != null) {
                // Posting through the content view defers DelayedAction to the UI thread's queue
                // instead of running it inside create. If contentView is null, the action never
                // runs.
                container.post(new DelayedAction(dialog, 3));
            }

            return dialog;
        }
    }
}
