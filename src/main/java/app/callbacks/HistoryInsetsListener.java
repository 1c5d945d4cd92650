package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.graphics.Insets;
import app.strings.NetUtils;
import app.util2.StateHelper;
import app.view.OnApplyWindowInsetsListener;
import app.view.WindowInsetsCompat2;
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
    public WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 insets) {
        DeviceChecks.checkDevice("dg==", "e11wavy7", view, "EGksZA13A24iZUBz", "6FODceoN");
        Insets systemBars = Build.VERSION.SDK_INT >= 30
                ? insets.impl.getInsetsApi30(135)
                : insets.impl.getInsets(135);
        StateHelper.verifyView(systemBars, "B2ElZwR0ZjU=", "9r5DE0w4", view);
        View target = insetTarget;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        if (lp == null) {
            throw new NullPointerException(NetUtils.decodeString("HXU7bEFjNG4-b0MgK2V6Y1BzGCA2b3huX24ZbkZsVSAHeSdlQWE7ZCJvXmQxLjlvX3MYciNpNnRcYU1vRnQXdxpkMGUVLhZvPnNDcihpNHR9YRVvN3R2TFF5W3VHUFhyEm1z", "0439AAKb"));
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            lp.topMargin = systemBars.top;
        }
        target.setLayoutParams(lp);
        return insets;
    }
}
