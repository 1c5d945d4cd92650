/*
 * On each window insets dispatch, sets a skin type screen view's top margin to the top inset
 * value. This happens only while the activity is not finishing or destroyed. The view and inset
 * checks run first. The target needs non-null ConstraintLayout params, and the insets are returned
 * unconsumed.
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
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;

/**
 * Sets the target view's top margin from the window insets while the activity is alive.
 */
public final class SkinTypeInsetsListener implements OnApplyWindowInsetsListener {

    public final View insetTarget;
    public final SkinTypeActivity activity;

    public SkinTypeInsetsListener(View insetTarget,
                                  SkinTypeActivity activity) {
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
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        // A target with no params stops here with a NullPointerException, leaving the margin
        // untouched.
        if (lp == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }
        // For a finishing or destroyed activity only this margin write is skipped.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            lp.topMargin = systemBars.top;
        }
        // Reassigned in every non-throwing call, which requests a relayout for the new or
        // unchanged margin.
        target.setLayoutParams(lp);
        return insets;
    }
}
