/*
 * Window-insets listener for PrivacyActivity. It moves an ImageView below the system insets by
 * setting its top margin to the inset's top value, then returns the insets unchanged so they keep
 * reaching other views.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import face.yoga.exercise.massage.skincare.activity.PrivacyActivity;

import app.util2.StateHelper;
import app.strings.NetUtils;

public final class InsetTopMarginListener implements androidx.core.view.OnApplyWindowInsetsListener {

    public final ImageView imageView;
    public final PrivacyActivity activity;

    public InsetTopMarginListener(ImageView imageView, PrivacyActivity activity) {
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        LibraryInfoParser.checkView("", "", view, "", "");

        androidx.core.graphics.Insets insets;
        // From API 30 the insets are read ignoring visibility, so the margin stays the same when
        // the bars are hidden; older versions use the insets currently applied.
        if (Build.VERSION.SDK_INT >= 30) {
            insets = windowInsets.getInsetsIgnoringVisibility(135);
        } else {
            insets = windowInsets.getInsets(135);
        }
        StateHelper.verifyView(insets, "", "", view);

        ImageView imageView = this.imageView;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The image view must already have layout params, and the cast below requires
        // ConstraintLayout params, so the view has to sit inside a ConstraintLayout.
        if (params == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
        PrivacyActivity activity = this.activity;
        // The margin is only changed while the activity is alive, and it is set outright, not
        // added to: an inset top of 72 px gives a 72 px margin, however many times insets arrive.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            layoutParams.topMargin = insets.top;
        }
        imageView.setLayoutParams(layoutParams);
        return windowInsets;
    }
}
