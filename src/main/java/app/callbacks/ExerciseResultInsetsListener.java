/*
 * Insets listener that sets the top margin of the stored root view for an ExerciseResultActivity.
 * Large tablets get a fixed dimension, and other devices get a dimension plus the top system
 * inset. Insets are read with getInsets on API 30 and above and getInsetsIgnoringVisibility below,
 * and are returned unchanged.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DisplayUtils;
import app.strings.NetUtils;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import checks.ValueChecks;
import androidx.core.graphics.Insets;
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity;

public final class ExerciseResultInsetsListener implements OnApplyWindowInsetsListener {

    public final ExerciseResultActivity activity;
    public final View rootView;

    public ExerciseResultInsetsListener(View view, ExerciseResultActivity exerciseResultActivity) {
        this.rootView = view;
        this.activity = exerciseResultActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        LibraryInfoParser.checkView("", "", view, "", "");
        Insets systemInsets;
        if (Build.VERSION.SDK_INT >= 30) {
            systemInsets = windowInsetsCompat.getInsets(135);
        } else {
            systemInsets = windowInsetsCompat.getInsetsIgnoringVisibility(135);
        }
        ValueChecks.requireValue(systemInsets, "", "", view);
        View view2 = this.rootView;
        Object layoutParams = view2.getLayoutParams();
        // Null layout params end in NullPointerException, and params that are not
        // ConstraintLayout.LayoutParams fail the cast below.
        if (layoutParams != null) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            ExerciseResultActivity exerciseResultActivity = this.activity;
            // The margin changes only while the activity is alive, though setLayoutParams below
            // runs regardless.
            if (!exerciseResultActivity.isDestroyed() && !exerciseResultActivity.isFinishing()) {
                ExerciseResultActivity exerciseResultActivity2 = this.activity;
                // Large tablets ignore the inset and use one dimension resource alone; other
                // devices add the top inset to a different dimension, e.g. a 16 px dimension and a
                // 24 px inset give topMargin 40.
                if (DisplayUtils.isLargeTablet(exerciseResultActivity2)) {
                    layoutParams2.topMargin = exerciseResultActivity2.getResources().getDimensionPixelOffset(2131165726);
                } else {
                    layoutParams2.topMargin = exerciseResultActivity2.getResources().getDimensionPixelOffset(2131165942) + systemInsets.top;
                }
            }
            view2.setLayoutParams(layoutParams2);
            return windowInsetsCompat;
        }
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
