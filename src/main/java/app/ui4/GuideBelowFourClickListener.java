/*
 * Handles the forward button on the GuideBelowFourActivity guide page. It asks the activity to
 * move on by calling navigateForward(false), logs one analytics event through EventLogger, and
 * then stores a label on the shared ConfigLoader.config object for later readers.
 */
package app.ui4;

import android.view.View;

import app.analytics.ConfigLoader;
import app.core.EventLogger;
import app.strings.StringCodec;
import app.ui.exercise.GuideBaseActivity;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowFourActivity;

public final class GuideBelowFourClickListener implements View.OnClickListener {
    public final GuideBelowFourActivity activity;

    public GuideBelowFourClickListener(GuideBelowFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = GuideBelowFourActivity.DEFAULT_STATE;
        GuideBaseActivity guideBaseActivity = this.activity;
        guideBaseActivity.navigateForward(false);
        EventLogger.logEvent(guideBaseActivity, StringCodec.decode("", ""), StringCodec.decode("", ""));
        ConfigLoader.config.label = StringCodec.decode("", "");
    }
}
