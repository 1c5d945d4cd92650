/*
 * Turns the gender picker's scroll position into a two-way choice on a GuideGenderActivity.
 * onScrolled stores each scroll offset in the activity's tabIndex. When touch ends, that offset is
 * compared with half of the sm_icon200 dimension to snap to the nearer option.
 */
package app.ui4;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideGenderActivity;
import face.yoga.exercise.massage.skincare.views.MyScrollview;

public final class GuideScrollListener implements MyScrollview.ScrollListener {

    public final GuideGenderActivity activity;

    public GuideScrollListener(GuideGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(int scrollY) {
        activity.tabIndex = scrollY;
    }

    @Override
    public void onTouchStateChanged(boolean isScrolling) {
        // when touch stopped, auto-scroll to the nearest tab
        if (!isScrolling) {
            int selected;
            // For a 200 px dimension, an offset of 100 or more snaps to 200 and selects 1, while
            // an offset of 99 snaps to 0 and selects 0.
            if (activity.tabIndex >= activity.getResources().getDimensionPixelOffset(R.dimen.sm_icon200) / 2) {
                selected = 1;
                if (activity.scrollContainer != null) {
                    activity.scrollContainer.scrollTo(0, activity.getResources().getDimensionPixelOffset(R.dimen.sm_icon200));
                }
            } else {
                selected = 0;
                if (activity.scrollContainer != null) {
                    activity.scrollContainer.scrollTo(0, 0);
                }
            }
            // The choice is stored and the tabs restyled, and the agreement check box is cleared,
            // just as ClickActionListener kind 0 does.
            activity.gender = selected;
            activity.updateTabStyles();
            if (activity.agreementCheckBox != null) {
                activity.agreementCheckBox.setChecked(false);
            }
        }
    }
}
