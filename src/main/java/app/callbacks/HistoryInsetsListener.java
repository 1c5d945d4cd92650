/*
 * On each window insets dispatch, sets the top margin of a view on the history screen to the top
 * inset value. This happens only while the activity is still running. Checks on the view and on
 * the insets run first. The target's params must be non-null ConstraintLayout params, and the
 * insets are passed back untouched, so views further down still receive them.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.graphics.Insets;
import app.strings.NetUtils;
import app.util2.StateHelper;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import face.yoga.exercise.massage.skincare.activity.HistoryActivity;

/**
 * Sets the target view's top margin from the window insets while the activity is alive.
 */
public final class HistoryInsetsListener implements OnApplyWindowInsetsListener {

    public final View insetTarget;
    public final HistoryActivity activity;

    public HistoryInsetsListener(View insetTarget,
                                 HistoryActivity activity) {
        this.insetTarget = insetTarget;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LibraryInfoParser.checkView("dg==", "e11wavy7", view, "EGksZA13A24iZUBz", "6FODceoN");
        Insets systemBars = Build.VERSION.SDK_INT >= 30
                ? insets.getInsets(135)
                : insets.getInsets(135);
        StateHelper.verifyView(systemBars, "B2ElZwR0ZjU=", "9r5DE0w4", view);
        View target = insetTarget;
        // Read from the stored target, not from the view the insets were dispatched to; the two
        // need not be the same view.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        // A target without params aborts the dispatch with a NullPointerException whose message
        // comes from NetUtils.
        if (lp == null) {
            throw new NullPointerException(NetUtils.decodeString("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huX24ZbkZsVSAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnRcYU1vRnQXdxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TFF5W3VHUFhyEm1z", "0439AAKb"));
        }
        // Only the margin write is skipped for a finishing or destroyed activity; the params are
        // still reassigned below.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            lp.topMargin = systemBars.top;
        }
        // Set again even when unchanged, which requests a relayout so a new margin takes effect.
        target.setLayoutParams(lp);
        return insets;
    }
}
