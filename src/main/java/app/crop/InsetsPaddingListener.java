package app.crop;

import B0.C_2;
import B0.x0_2;

import android.view.View;

import face.yoga.exercise.massage.skincare.cropper.CropImageActivity;

import p0.e_2;

public final class InsetsPaddingListener implements C_2 {
    public final CropImageActivity activity;

    public InsetsPaddingListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final x0_2 e(View view, x0_2 insets) {
        // 7 = status bars | navigation bars | caption bar
        e_2 systemBars = insets.a.f(7);
        CropImageActivity activity = this.activity;
        int top = systemBars.b;

        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());

        int bottomPadding = activity.getResources().getDimensionPixelSize(2131165857);
        int extra = bottomPadding + systemBars.d;

        View root = activity.rootLayout;
        root.setPadding(
                root.getPaddingLeft(),
                root.getPaddingTop(),
                root.getPaddingRight(),
                extra
        );

        return insets;
    }
}
