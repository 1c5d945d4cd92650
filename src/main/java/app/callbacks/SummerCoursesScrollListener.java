/*
 * Scroll listener that, on any scroll change, asks the SummerCoursesActivity to re-check which
 * sections are visible, skipping the check while the activity's binding is null. The offsets
 * passed in are not read.
 */
package app.callbacks;

import androidx.core.widget.NestedScrollView;

import face.yoga.exercise.massage.skincare.activity.SummerCoursesActivity;

public final class SummerCoursesScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final SummerCoursesActivity activity;

    public SummerCoursesScrollListener(SummerCoursesActivity summerCoursesActivity) {
        this.activity = summerCoursesActivity;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int oldScrollX, int oldScrollY) {
        SummerCoursesActivity summerCoursesActivity = this.activity;
        if (summerCoursesActivity.binding != null) {
            summerCoursesActivity.checkSectionsVisible();
        }
    }
}
