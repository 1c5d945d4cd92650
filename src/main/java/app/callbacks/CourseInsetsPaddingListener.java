package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.strings.NetUtils;
import B0.C_2;
import B0.x0_2;
import checks.ValueChecks;
import p0.e_2;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;

public final class CourseInsetsPaddingListener implements C_2 {

    public final CourseActivity activity;
    public final View rootView;

    public CourseInsetsPaddingListener(View view, CourseActivity courseActivity) {
        this.rootView = view;
        this.activity = courseActivity;
    }

    @Override
    public final x0_2 e(View view, x0_2 windowInsetsCompat) {
        LibraryInfoParser.checkView("", "", view, "", "");
        e_2 systemInsets;
        if (Build.VERSION.SDK_INT >= 30) {
            systemInsets = windowInsetsCompat.a.g(135);
        } else {
            systemInsets = windowInsetsCompat.a.f(135);
        }
        ValueChecks.requireValue(systemInsets, "", "", view);
        View view2 = this.rootView;
        Object layoutParams = view2.getLayoutParams();
        if (layoutParams != null) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            CourseActivity courseActivity = this.activity;
            if (!courseActivity.isDestroyed() && !courseActivity.isFinishing() && (view = courseActivity.headerView) != null) {
                view.setPadding(0, systemInsets.b, 0, 0);
            }
            view2.setLayoutParams(layoutParams2);
            return windowInsetsCompat;
        }
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
