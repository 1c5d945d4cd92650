/*
 * On each window insets dispatch, sets a plan screen view's top margin to the top inset value.
 * This happens only while the plan activity is neither finishing nor destroyed. The view and inset
 * checks run before the margin is touched. The target must carry non-null ConstraintLayout params,
 * and the insets are returned as received so dispatch can continue.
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
import face.yoga.exercise.massage.skincare.activity.PlanActivity;

/**
 * Sets the target view's top margin from the window insets while the activity is alive.
 */
public final class PlanInsetsListener implements OnApplyWindowInsetsListener {

    public final View insetTarget;
    public final PlanActivity activity;

    public PlanInsetsListener(View insetTarget,
                              PlanActivity activity) {
        this.insetTarget = insetTarget;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        LibraryInfoParser.checkView("dg==", "apAoAZw7", view, "BGk5ZA53HG4jZUNz", "yaksQdTP");
        Insets systemBars = Build.VERSION.SDK_INT >= 30
                ? insets.getInsets(135)
                : insets.getInsets(135);
        StateHelper.verifyView(systemBars, "O2E7ZxV0WjU=", "3pOIpilq", view);
        View target = insetTarget;
        // Params come from the stored target; ClassCastException if they are not ConstraintLayout
        // params.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        // Missing params end the call with a NullPointerException carrying a message from
        // NetUtils, before any margin is written.
        if (lp == null) {
            throw new NullPointerException(NetUtils.decodeString("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huIW5Pbh1sPyAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnQiYRtvHXR9dxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TC95DXUcUDJyEm1z", "NbhSyND6"));
        }
        // A closing activity keeps its old margin, but the params are still written back below.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            lp.topMargin = systemBars.top;
        }
        // Reassigning the params requests a layout pass; for a closing activity they go back
        // unchanged.
        target.setLayoutParams(lp);
        return insets;
    }
}
