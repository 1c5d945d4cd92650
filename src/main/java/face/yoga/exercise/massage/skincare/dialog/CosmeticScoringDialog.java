/*
 * A bottom-anchored scoring dialog for a named cosmetic, owned by a CosmeticDetailActivity. It
 * keeps a main-looper Handler for timed work and splits closing in two. The overridden dismiss
 * cancels that handler and posts a DelayedTask on the content view, while closeDialog performs the
 * real base dismissal. The view fields are public and are not assigned in this class.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.core.DisplayUtils;
import app.strings.NetUtils;
import app.workout.ui.DelayedTask;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;

public final class CosmeticScoringDialog extends LifecycleDialog {

    public final CosmeticDetailActivity activity;
    public final String cosmeticName;
    public final Handler handler;

    public NestedScrollView scrollView;
    public View contentView;
    public View progressView;
    public View scoreContainer;
    public TextView scoreText;
    public View tipView;
    public View shareButton;
    public View closeButton;
    public View ratingView;
    public View titleView;
    public View footerView;
    public View bottomView;
    public ImageView coverImage;

    public CosmeticScoringDialog(CosmeticDetailActivity activity, String cosmeticName) {
        super(activity, 2132082988);
        this.activity = activity;
        this.cosmeticName = cosmeticName;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread builds
        // the dialog.
        this.handler = new Handler(Looper.getMainLooper());
        NetUtils.decodeString("", "");
    }

    /**
     * Goes straight to the base dismiss, skipping the override below; this is the call that
     * actually closes the window.
     */
    public final void closeDialog() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        // Pending timed work is cleared first so it cannot fire while the closing task runs. When
        // contentView is null nothing is posted, and the dialog stays open.
        handler.removeCallbacksAndMessages(null);
        View container = contentView;
        if (container != null) {
            container.post(new DelayedTask(this, 2));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(2131100798);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is the real screen height minus a dimension offset. For example, 2400 px
            // minus 96 px gives 2304 px, which, with bottom gravity, leaves a strip at the top
            // uncovered.
            params.height =
                    DisplayUtils.getRealHeightPx(activity)
                            - activity.getResources()
                            .getDimensionPixelOffset(2131165958);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
    }
}
