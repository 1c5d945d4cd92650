package app.callbacks;

import androidx.core.widget.NestedScrollView;

import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity;

public final class SummerCoursesScrollListener implements NestedScrollView.d_2 {

    public final SummerCoursesActivity activity;

    public SummerCoursesScrollListener(SummerCoursesActivity summerCoursesActivity) {
        this.activity = summerCoursesActivity;
    }

    @Override
    public final void a(NestedScrollView nestedScrollView, int i, int i2) {
        SummerCoursesActivity summerCoursesActivity = this.activity;
        if (summerCoursesActivity.binding != null) {
            summerCoursesActivity.checkSectionsVisible();
        }
    }
}
