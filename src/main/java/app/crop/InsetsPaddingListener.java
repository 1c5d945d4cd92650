/*
 * Window-insets listener for CropImageActivity that pads the view it is attached to at the top by
 * the system-bar top inset. It also pads the activity's root layout at the bottom by a dimension
 * plus the bottom inset. The insets are returned unconsumed, so they still reach child views.
 */
package app.crop;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import face.yoga.exercise.massage.skincare.cropper.CropImageActivity;

import androidx.core.graphics.Insets;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final CropImageActivity activity;

    public InsetsPaddingListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // 7 = status bars | navigation bars | caption bar
        Insets systemBars = insets.getInsetsIgnoringVisibility(7);
        CropImageActivity activity = this.activity;
        int top = systemBars.top;

        // The top padding is replaced, not added to, so repeated inset dispatches do not pile up;
        // the other sides keep their padding.
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());

        int bottomPadding = activity.getResources().getDimensionPixelSize(2131165857);
        // A dimension of 48 px and a bottom inset of 63 px give 111 px of bottom padding on the
        // root layout.
        int extra = bottomPadding + systemBars.bottom;

        View root = activity.rootLayout;
        root.setPadding(
                root.getPaddingLeft(),
                root.getPaddingTop(),
                root.getPaddingRight(),
                extra
        );

        return insets;
    }
}
