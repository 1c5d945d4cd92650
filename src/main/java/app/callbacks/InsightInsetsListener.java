/*
 * Window-insets listener for InsightViewAllActivity. It sets a stored view's top margin to a
 * dimension resource plus the top system inset, so the view clears the system bars, and it returns
 * the insets unchanged.
 */
package app.callbacks;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import face.yoga.exercise.massage.skincare.activity.InsightViewAllActivity;

import app.util2.StateHelper;
import app.strings.NetUtils;

public final class InsightInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final View view;
    public final InsightViewAllActivity activity;

    public InsightInsetsListener(View view, InsightViewAllActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        LibraryInfoParser.checkView("dg==", "oPLvpbXG", view, "EGksZA13A24iZUBz", "L6nWLlFb");
        
        androidx.core.graphics.Insets insets;
        // On API 30 and above the insets ignore visibility, so hiding the bars does not move the
        // view.
        if (Build.VERSION.SDK_INT >= 30) {
            insets = windowInsets.getInsetsIgnoringVisibility(135);
        } else {
            insets = windowInsets.getInsets(135);
        }

        StateHelper.verifyView(insets, "E2EwZwd0eTU=", "GWMlJg2J", view);

        // The margin is changed on the stored view, which need not be the view that received the
        // insets.
        View targetView = this.view;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // A view without layout params throws here. The params must also be ConstraintLayout
        // params for the cast below to succeed.
        if (layoutParams == null) {
            throw new NullPointerException(NetUtils.decodeString("CXUubEJjK24_b0AgU2VVYzFzRyA7b2JuW25LbhZsVCATeTJlQmEkZCNvXWRJLhZvPnNHci5pLHRYYR9vFnQWdw5kJWUWLglvP3NAclBpG3QcYUpvOnRsTFV5CXUXUFlyBm1z", "gvlj4fc8"));
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        InsightViewAllActivity activity = this.activity;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            Resources resources = activity.getResources();
            // The margin is computed again from scratch on each call, so repeated insets do not
            // pile up. With a 16 px offset and a 72 px inset, the margin is 88 px.
            params.topMargin = resources.getDimensionPixelOffset(2131165753) + insets.top;
        }
        targetView.setLayoutParams(params);
        return windowInsets;
    }
}
