package app.ui.exercise;

import B0.C_2;
import B0.x0_2;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.LibraryInfoParser;
import app.strings.NetUtils;
import app.util2.StateHelper;

import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity;

import p0.e_2;

public final class InsetsMarginListener implements C_2 {

    public final View targetView;
    public final GuideReminderActivity activity;

    public InsetsMarginListener(View targetView, GuideReminderActivity activity) {
        this.targetView = targetView;
        this.activity = activity;
    }

    @Override
    public final x0_2 e(View view, x0_2 windowInsets) {
        LibraryInfoParser.checkArgs("", "", view, "", "");
        // 135: system bars plus display cutout
        e_2 systemInsets = Build.VERSION.SDK_INT >= 30 ? windowInsets.a.g(135) : windowInsets.a.f(135);
        StateHelper.checkInsets(systemInsets, "", "", view);
        View target = this.targetView;
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(NetUtils.decodeString("", ""));
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        GuideReminderActivity guideReminderActivity = this.activity;
        if (!guideReminderActivity.isDestroyed() && !guideReminderActivity.isFinishing()) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = systemInsets.b;
        }
        target.setLayoutParams(params);
        return windowInsets;
    }
}
