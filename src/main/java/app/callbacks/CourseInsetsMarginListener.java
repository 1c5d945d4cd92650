/*
 * Window-insets listener that moves the stored root view down by the top inset by setting its
 * ConstraintLayout top margin while the CourseActivity is alive. Insets come from getInsets on API
 * 30 and above and from getInsetsIgnoringVisibility below it, with the same type mask in both. The
 * incoming insets are returned unchanged, so they are not consumed here.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import checks.ValueChecks;
import androidx.core.graphics.Insets;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class CourseInsetsMarginListener implements OnApplyWindowInsetsListener {

    public final CourseActivity activity;
    public final View rootView;

    public CourseInsetsMarginListener(View view, CourseActivity courseActivity) {
        this.rootView = view;
        this.activity = courseActivity;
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
        // A root view with no layout params ends in NullPointerException, and params of any other
        // class make the cast below throw ClassCastException.
        if (layoutParams != null) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            CourseActivity courseActivity = this.activity;
            // The margin changes only while the activity is alive, e.g. a top inset of 63 px gives
            // topMargin 63; setLayoutParams still runs either way, reapplying the params.
            if (!courseActivity.isDestroyed() && !courseActivity.isFinishing()) {
                layoutParams2.topMargin = systemInsets.top;
            }
            view2.setLayoutParams(layoutParams2);
            return windowInsetsCompat;
        }
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
