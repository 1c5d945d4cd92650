/*
 * Applies window insets to a view inside a ConstraintLayout. It reads the insets for type mask 135
 * and, while the NewPlanActivity is still live, sets the view's top margin to their top inset. It
 * then assigns the layout params back so the change takes effect. The insets are returned as
 * received, so none are consumed.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.checks.InsetsChecks;
import androidx.core.graphics.Insets;
import app.strings.StringDecoder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import face.yoga.exercise.massage.skincare.activity.NewPlanActivity;

public final class InsetsMarginListener implements OnApplyWindowInsetsListener {
    public final NewPlanActivity activity;
    public final View view;

    public InsetsMarginListener(View view, NewPlanActivity newPlanActivity) {
        this.view = view;
        this.activity = newPlanActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LibraryInfoParser.checkView("dg==", "JFlTXNOQ", view, "BGk5ZA53HG4jZUNz", "uovWT15x");
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsCompat impl = insets;
        Insets insets2;
        if (sdk >= 30) {
            insets2 = impl.getInsets(135);
        } else {
            insets2 = impl.getInsets(135);
        }
        InsetsChecks.check(insets2, "E2EwZwd0eTU=", "2r2Tl1N1", view);
        View view2 = this.view;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        // A view with no layout params yet throws here. The params must also be
        // ConstraintLayout.LayoutParams, or the cast below throws.
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode("GHUWbBdjJW4UbxAgKmVBYyhzMCAdb3NuA257bixsPiACeQplF2EqZAhvDWQwLgJvJ3MwcghpPXQAYS9vLHR8dx9kHWVDLgdvFHMQcilpD3QFYT1vHHR9TA15OXUtUDNyF21z",
                    "bkvz7Do9"));
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)layoutParams;
        NewPlanActivity activity2 = this.activity;
        // When the activity is destroyed or finishing, the margin keeps its old value, but the
        // params are still set back.
        if (!activity2.isDestroyed() && !activity2.isFinishing()) {
            layoutParams2.topMargin = insets2.top;
        }
        // Setting the params again makes the view request a new layout with the changed margin.
        // Example: a top inset of 63 px gives a top margin of 63 px.
        view2.setLayoutParams(layoutParams2);
        return insets;
    }
}
