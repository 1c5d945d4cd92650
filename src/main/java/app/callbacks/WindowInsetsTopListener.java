package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;
import app.util2.StateHelper;
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity;

public final class WindowInsetsTopListener implements B0.C_2 {
    public final View rootView;
    public final AutumnWinterCoursesActivity activity;

    public WindowInsetsTopListener(View rootView, AutumnWinterCoursesActivity activity) {
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public final B0.x0_2 e(View v, B0.x0_2 windowInsets) {
        DeviceChecks.checkView("", "", v, "", "");
        int t = Build.VERSION.SDK_INT;
        B0.x0_2.k impl = windowInsets.a;
        // 135: system bars and display cutout
        p0.e_2 insets = t >= 30 ? impl.g(135) : impl.f(135);
        StateHelper.verifyView(insets, "", "", v);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if(params == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        } else {
            ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams)params;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                marginParams.topMargin = insets.b;}

            this.rootView.setLayoutParams(marginParams);


            return windowInsets;
        }
    }
}
