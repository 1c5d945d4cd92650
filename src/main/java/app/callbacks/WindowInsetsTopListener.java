/*
 * Insets listener for AutumnWinterCoursesActivity that sets the root view's top margin to the top
 * inset for system bars and the display cutout. It then sets the layout params again so the change
 * takes effect. It follows the same steps as the video-course insets listener, but shifts the root
 * view by margin instead of padding a header.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;
import app.util2.StateHelper;
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity;

public final class WindowInsetsTopListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final View rootView;
    public final AutumnWinterCoursesActivity activity;

    public WindowInsetsTopListener(View rootView, AutumnWinterCoursesActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat windowInsets) {
        LibraryInfoParser.checkView("", "", v, "", "");
        // From API 30 the insets are read ignoring visibility, so hidden bars still reserve space;
        // earlier versions use only the current insets.
        int t = Build.VERSION.SDK_INT;
        androidx.core.view.WindowInsetsCompat impl = windowInsets;
        // 135: system bars and display cutout
        androidx.core.graphics.Insets insets = t >= 30 ? impl.getInsetsIgnoringVisibility(135) : impl.getInsets(135);
        StateHelper.verifyView(insets, "", "", v);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if(params == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        } else {
            ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams)params;
            // A top inset of 96 px gives topMargin 96. While the activity is finishing or
            // destroyed the old margin stays, but setLayoutParams still runs.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                marginParams.topMargin = insets.top;}

            // setLayoutParams is called because changing the margin field alone does not request a
            // new layout.
            this.rootView.setLayoutParams(marginParams);


            return windowInsets;
        }
    }
}
