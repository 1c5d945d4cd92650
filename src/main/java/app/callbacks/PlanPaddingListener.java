/*
 * On each window insets dispatch, pads the plan activity's padded top view by the top inset value.
 * This happens only while the activity is neither finishing nor destroyed. The target view's
 * ConstraintLayout params are fetched, checked for null and set back, but no margin on them is
 * changed. The insets are returned untouched.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.graphics.Insets;
import app.strings.NetUtils;
import app.util2.StateHelper;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import face.yoga.exercise.massage.skincare.activity.PlanActivity;

/**
 * Sets the plan header's top padding from the window insets while the activity is alive.
 */
public final class PlanPaddingListener implements OnApplyWindowInsetsListener {

    public final View insetTarget;
    public final PlanActivity activity;

    public PlanPaddingListener(View insetTarget,
                               PlanActivity activity) {
        this.insetTarget = insetTarget;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LibraryInfoParser.checkView("", "", view, "", "");
        Insets systemBars = Build.VERSION.SDK_INT >= 30
                ? insets.getInsets(135)
                : insets.getInsets(135);
        StateHelper.verifyView(systemBars, "", "", view);
        View target = insetTarget;
        // The cast and null check still apply, so a target without ConstraintLayout params throws
        // even though its params are not modified.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        if (lp == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            // Null check skips padding when the activity has no padded top view. Left, right and
            // bottom padding are set to 0, replacing any earlier values.
            if (activity.getPaddedTopView() != null) {
                activity.getPaddedTopView().setPadding(0, systemBars.top, 0, 0);
            }
        }
        // The params go back unmodified; this only requests a layout pass on the target.
        target.setLayoutParams(lp);
        return insets;
    }
}
