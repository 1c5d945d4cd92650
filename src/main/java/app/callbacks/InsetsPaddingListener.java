/*
 * Applies window insets for type mask 135 by giving the NewPlanActivity's headerView a top padding
 * equal to the top inset and zero on the other sides. This happens only while the activity is
 * neither destroyed nor finishing. The view this listener was built with only has its layout
 * params checked and set back unchanged, and the insets are returned as received.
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

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final NewPlanActivity activity;
    public final View view;

    public InsetsPaddingListener(View view, NewPlanActivity newPlanActivity) {
        this.view = view;
        this.activity = newPlanActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LibraryInfoParser.checkView("dg==", "gtl3wRco", view, "FGkLZDh3fW4JZRBz", "fkceW4HT");
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsCompat impl = insets;
        Insets insets2;
        if (sdk >= 30) {
            insets2 = impl.getInsets(135);
        } else {
            insets2 = impl.getInsets(135);
        }
        InsetsChecks.check(insets2, "E2EwZwd0eTU=", "Kw1hAVBw", view);
        View view2 = this.view;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        // Throws when the view has no layout params. The params must also be
        // ConstraintLayout.LayoutParams for the cast below to succeed, although nothing in them is
        // changed.
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode("CXUubEJjK24_b0AgU2VVYzFzRyA7b2JuGG5ibhBsXSATeTJlQmEkZCNvXWRJLhZvPnNHci5pLHQbYTZvEHQfdw5kJWUWLglvP3NAclBpG3QcYUpvOnRsTBZ5IHURUFByBm1z",
                    "PcwjwOe1"));
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)layoutParams;
        NewPlanActivity activity2 = this.activity;
        if (!activity2.isDestroyed() && !activity2.isFinishing()) {
            View headerView = activity2.headerView;
            // headerView may be null, and then nothing is padded.
            if (headerView != null) {
                // The left, right and bottom padding are reset to 0. Example: a top inset of 63 px
                // gives padding (0, 63, 0, 0).
                headerView.setPadding(0, insets2.top, 0, 0);
            }
        }
        view2.setLayoutParams(layoutParams2);
        return insets;
    }
}
