/*
 * Forward-button handler for GuideBelowThreeActivity. It calls navigateForward(false) on the
 * activity and then logs one EventLogger event, making the same calls in the same order as
 * GuideBelowThreeClickListener.
 */
package app.ui4;

import android.view.View;

import app.core.EventLogger;
import app.strings.StringCodec;
import app.ui.exercise.GuideBaseActivity;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowThreeActivity;

public final class GuideBelowThreeAltClickListener implements View.OnClickListener {
    public final GuideBelowThreeActivity activity;

    public GuideBelowThreeAltClickListener(GuideBelowThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = GuideBelowThreeActivity.DEFAULT_STATE;
        GuideBaseActivity guideBaseActivity = this.activity;
        guideBaseActivity.navigateForward(false);
        EventLogger.logEvent(guideBaseActivity, StringCodec.decode("", ""), StringCodec.decode("", ""));
    }
}
