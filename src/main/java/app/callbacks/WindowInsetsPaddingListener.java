package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;
import app.util2.StateHelper;
import databinding.ActivityVideoCourseBinding;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

public final class WindowInsetsPaddingListener implements B0.C_2 {
    public final VideoCourseActivity activity;
    public final ActivityVideoCourseBinding binding;
    public final View rootView;

    public WindowInsetsPaddingListener(View rootView,VideoCourseActivity activity, ActivityVideoCourseBinding binding) {
        this.activity = activity;
        this.binding = binding;
        this.rootView = rootView;
    }

    @Override
    public final B0.x0_2 e(View v, B0.x0_2 windowInsets) {
        DeviceChecks.checkView("", "", v, "", "");
        int t = Build.VERSION.SDK_INT;
        B0.x0_2.k impl = windowInsets.a;
        // 135: system bars and display cutout
        p0.e_2 insets2 =  t >= 30 ? impl.g(135) : impl.f(135);
        StateHelper.verifyView(insets2, "", "", v);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)params;

            if (!activity.isDestroyed() && !activity.isFinishing())
                binding.headerLayout.setPadding(0, insets2.b, 0, 0);


            this.rootView.setLayoutParams(layoutParams);
            return windowInsets;
        }
    }
}
