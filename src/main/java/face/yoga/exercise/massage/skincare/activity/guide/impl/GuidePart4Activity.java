/*
 * Supplies the plan_affordable title and description string resources and a three-line limit, one
 * more than the other plan steps, for the AnimatedGuideActivity base class.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.ui.exercise.AnimatedGuideActivity;

import face.yoga.exercise.massage.skincare.R;

public final class GuidePart4Activity extends AnimatedGuideActivity {
    @Override
    public final Integer getTitleResId() {
        return R.string.plan_affordable_title;
    }

    @Override
    public final Integer getDescResId() {
        return R.string.plan_affordable_desc;
    }

    @Override
    public final int getMaxLines() {
        return 3;
    }
}
