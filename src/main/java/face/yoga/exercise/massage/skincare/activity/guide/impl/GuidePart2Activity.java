/*
 * Supplies the plan_effective title and description string resources and a two-line limit for the
 * AnimatedGuideActivity base class to use on this guide step.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.ui.exercise.AnimatedGuideActivity;

import face.yoga.exercise.massage.skincare.R;

public final class GuidePart2Activity extends AnimatedGuideActivity {
    @Override
    public final Integer getTitleResId() {
        return R.string.plan_effective_title;
    }

    @Override
    public final Integer getDescResId() {
        return R.string.plan_effective_desc;
    }

    @Override
    public final int getMaxLines() {
        return 2;
    }
}
