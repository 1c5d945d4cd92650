package app.callbacks;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.graphics.Insets;
import app.strings.NetUtils;
import app.util2.StateHelper;
import app.view.OnApplyWindowInsetsListener;
import app.view.WindowInsetsCompat2;
import face.yoga.exercise.massage.skincare.activity.CameraActivity;

/**
 * Sets the target view's top margin from the window insets while the activity is alive.
 */
public final class CameraInsetsListener implements OnApplyWindowInsetsListener {

    public final ImageView insetTarget;
    public final CameraActivity activity;

    public CameraInsetsListener(ImageView insetTarget,
                                CameraActivity activity) {
        this.insetTarget = insetTarget;
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 insets) {
        DeviceChecks.checkDevice("", "", view, "", "");
        Insets systemBars = Build.VERSION.SDK_INT >= 30
                ? insets.impl.getInsetsApi30(135)
                : insets.impl.getInsets(135);
        StateHelper.verifyView(systemBars, "", "", view);
        View target = insetTarget;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        if (lp == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            lp.topMargin = systemBars.top;
        }
        target.setLayoutParams(lp);
        return insets;
    }
}
