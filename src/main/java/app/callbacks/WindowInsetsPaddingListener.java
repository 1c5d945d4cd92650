/*
 * Insets listener for a VideoCourseActivity that reads the top inset for system bars and the
 * display cutout, pads the binding's headerSpace by it, and then sets the root view's layout
 * params again. The root view must carry ConstraintLayout layout params: missing params throw
 * NullPointerException, and any other type fails the cast.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;
import app.util2.StateHelper;
import databinding.VideoCourseBinding;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

public final class WindowInsetsPaddingListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final VideoCourseActivity activity;
    public final VideoCourseBinding binding;
    public final View rootView;

    public WindowInsetsPaddingListener(View rootView,VideoCourseActivity activity, VideoCourseBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.rootView = rootView;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat windowInsets) {
        LibraryInfoParser.checkView("", "", v, "", "");
        // From API 30 the insets are read ignoring visibility, so hidden bars still count; earlier
        // versions use only the current insets.
        int t = Build.VERSION.SDK_INT;
        // 135: system bars and display cutout
        androidx.core.graphics.Insets insets2 =  t >= 30 ? windowInsets.getInsetsIgnoringVisibility(135) : windowInsets.getInsets(135);
        java.util.Objects.requireNonNull(insets2);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)params;

            // While the activity is finishing or destroyed the padding is left alone, but the
            // layout params are still set and the insets are still returned.
            if (!activity.isDestroyed() && !activity.isFinishing())
                binding.headerSpace.setPadding(0, insets2.top, 0, 0);


            this.rootView.setLayoutParams(layoutParams);
            // Returning the insets unchanged leaves them available to the rest of the dispatch.
            return windowInsets;
        }
    }
}
