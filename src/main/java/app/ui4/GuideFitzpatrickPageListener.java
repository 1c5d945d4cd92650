/*
 * Keeps GuideFitzpatrickSkinActivity in step with its ViewPager2. Each page selection stores the
 * page index in the activity's variant field and then calls updateSelectionUi, so the refresh runs
 * only after the new index is in place.
 */
package app.ui4;

import androidx.viewpager2.widget.ViewPager2;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideFitzpatrickSkinActivity;

public final class GuideFitzpatrickPageListener extends ViewPager2.OnPageChangeCallback {
    public final GuideFitzpatrickSkinActivity activity;

    public GuideFitzpatrickPageListener(GuideFitzpatrickSkinActivity fitzpatrickSkinActivity) {
        this.activity = fitzpatrickSkinActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        GuideFitzpatrickSkinActivity guideFitzpatrickSkinActivity = this.activity;
        guideFitzpatrickSkinActivity.variant = i;
        guideFitzpatrickSkinActivity.updateSelectionUi();
    }
}
