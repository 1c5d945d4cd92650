package app.callbacks;

import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DisplayUtils;
import app.strings.NetUtils;
import B0.C_2;
import B0.x0_2;
import checks.ValueChecks;
import p0.e_2;
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity;

public final class ExerciseResultInsetsListener implements C_2 {

    public final ExerciseResultActivity activity;
    public final View rootView;

    public ExerciseResultInsetsListener(View view, ExerciseResultActivity exerciseResultActivity) {
        this.rootView = view;
        this.activity = exerciseResultActivity;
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
            ExerciseResultActivity exerciseResultActivity = this.activity;
            if (!exerciseResultActivity.isDestroyed() && !exerciseResultActivity.isFinishing()) {
                ExerciseResultActivity exerciseResultActivity2 = this.activity;
                if (DisplayUtils.isLargeTablet(exerciseResultActivity2)) {
                    layoutParams2.topMargin = exerciseResultActivity2.getResources().getDimensionPixelOffset(2131165726);
                } else {
                    layoutParams2.topMargin = exerciseResultActivity2.getResources().getDimensionPixelOffset(2131165942) + systemInsets.b;
                }
            }
            view2.setLayoutParams(layoutParams2);
            return windowInsetsCompat;
        }
        throw new NullPointerException(NetUtils.decodeString("", ""));
    }
}
