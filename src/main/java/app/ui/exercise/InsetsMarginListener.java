/*
 * Pushes a ConstraintLayout child below the top system insets. When insets arrive, they are read
 * with getInsets on API 30 and up, and with getInsetsIgnoringVisibility on older releases. The top
 * value then becomes the target view's top margin, but only while the owning activity is neither
 * destroyed nor finishing; for example, a 24 px top inset gives topMargin = 24. The insets object
 * is returned unchanged, so other views still receive all of it.
 */
package app.ui.exercise;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.LibraryInfoParser;
import app.strings.NetUtils;
import app.util2.StateHelper;

import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity;

import androidx.core.graphics.Insets;

public final class InsetsMarginListener implements OnApplyWindowInsetsListener {

    public final View targetView;
    public final GuideReminderActivity activity;

    public InsetsMarginListener(View targetView, GuideReminderActivity activity) {
        this.targetView = targetView;
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        LibraryInfoParser.checkView("", "", view, "", "");
        // 135: system bars plus display cutout
        Insets systemInsets = Build.VERSION.SDK_INT >= 30 ? windowInsets.getInsets(135) : windowInsets.getInsetsIgnoringVisibility(135);
        StateHelper.checkInsets(systemInsets, "", "", view);
        View target = this.targetView;
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }
        // Throws ClassCastException if the target's parent is not a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        GuideReminderActivity guideReminderActivity = this.activity;
        if (!guideReminderActivity.isDestroyed() && !guideReminderActivity.isFinishing()) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = systemInsets.top;
        }
        // Reassigning the params requests a new layout pass, and this happens even when the margin
        // was left untouched.
        target.setLayoutParams(params);
        return windowInsets;
    }
}
