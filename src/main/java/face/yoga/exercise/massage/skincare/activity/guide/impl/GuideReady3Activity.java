/*
 * Gives an ActionButtonsActivity screen its welcome header and description string resources. It
 * hides the next button only after super.initViews has built the base views, so that call must
 * stay first.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.strings.NetUtils;

import app.ui.exercise.ActionButtonsActivity;

import face.yoga.exercise.massage.skincare.R;

public final class GuideReady3Activity extends ActionButtonsActivity {
    @Override
    public final Integer getHeaderResId() {
        return R.string.welcome;
    }

    @Override
    public final Integer getValueResId() {
        return R.string.welcome_desc;
    }

    @Override
    public final void initViews() {
        super.initViews();
        this.setNextButtonVisible(false);
    }

    static {
        NetUtils.decodeString("", "");
    }
}
