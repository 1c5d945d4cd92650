/*
 * Centered result dialog with an icon, a title, and confirm and cancel buttons.
 * ResultDialogFactory builds it, binds the views and picks the icon and title from the mode. The
 * two button listeners report to the ResultDialogCallback before dismissing. The dialog owns a
 * main-thread Handler that is cleared on dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;

public final class ResultDialog extends Dialog {

    /**
     * View fields start null and are filled by the factory after the content view is set.
     */
    public ImageView icon;
    public TextView titleView;
    public TextView confirmButton;
    public TextView cancelButton;

    /**
     * 111 selects the recommended-duration look; any other value, including DEFAULT_MODE, selects
     * the gift look.
     */
    public final int mode;
    public final ResultDialogCallback callback;
    public static final int DEFAULT_MODE = 0;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread creates the
     * dialog.
     */
    public final Handler handler;

    public interface ResultDialogCallback {
        void onConfirm();
        void onCancel();
    }

    public ResultDialog(Context context, int mode, ResultDialogCallback callback) {
        super(context);
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        this.mode = mode;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Passing null removes every pending callback and message, so nothing posted runs after
        // the dialog closes.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The window may be null; then the default size and background are kept.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width, height sized to content, centred; the transparent background lets the
            // layout's own shape show.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(android.view.Gravity.CENTER);
            window.setAttributes(lp);
        }
    }

    public static final class ResultDialogFactory {
        public static ResultDialog create(Context context, int mode, ResultDialogCallback callback) {
            ResultDialog dialog = new ResultDialog(context, mode, callback);
            // setContentView must come before the findViewById calls, which would otherwise return
            // null.
            dialog.setContentView(R.layout.dialog_result);

            dialog.icon = dialog.findViewById(R.id.iv_icon);
            dialog.titleView = dialog.findViewById(R.id.tv_title);
            dialog.confirmButton = dialog.findViewById(R.id.tv_confirm);
            dialog.cancelButton = dialog.findViewById(R.id.tv_cancel);

            // Example: mode 111 shows bg_duration_recomend with you_should_complete, and mode 0
            // shows ic_gift with special_reward.
            String title = "";
            if (dialog.mode == 111) {
                if (dialog.icon != null) dialog.icon.setImageResource(R.drawable.bg_duration_recomend);
                title = dialog.getContext().getString(R.string.you_should_complete);
            } else {
                if (dialog.icon != null) dialog.icon.setImageResource(R.drawable.ic_gift);
                title = dialog.getContext().getString(R.string.special_reward);
            }

            if (dialog.titleView != null) {
                dialog.titleView.setText(title);
            }

            // Buttons missing from the layout simply get no listener.
            if (dialog.confirmButton != null) {
                dialog.confirmButton.setOnClickListener(new ResultDialogConfirmListener(dialog));
            }

            if (dialog.cancelButton != null) {
                dialog.cancelButton.setOnClickListener(new ResultDialogCancelListener(dialog));
            }
            return dialog;
        }
    }

}
