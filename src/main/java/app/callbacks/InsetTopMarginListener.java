package app.callbacks;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import face.yoga.exercise.massage.skincare.activity.PrivacyActivity;

import app.util2.StateHelper;
import app.strings.NetUtils;

public final class InsetTopMarginListener implements B0.C_2 {

    public final ImageView imageView;
    public final PrivacyActivity activity;

    public InsetTopMarginListener(ImageView imageView, PrivacyActivity activity) {
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public final B0.x0_2 e(View view, B0.x0_2 windowInsets) {
        DeviceChecks.checkView("", "", view, "", "");

        p0.e_2 insets;
        if (Build.VERSION.SDK_INT >= 30) {
            insets = windowInsets.a.g(135);
        } else {
            insets = windowInsets.a.f(135);
        }
        StateHelper.verifyView(insets, "", "", view);

        ImageView imageView = this.imageView;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
        PrivacyActivity activity = this.activity;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            layoutParams.topMargin = insets.b;
        }
        imageView.setLayoutParams(layoutParams);
        return windowInsets;
    }
}
