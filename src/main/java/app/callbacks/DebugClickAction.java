/*
 * Throttled click handler whose constructor-set kind picks the action on the stored activity. Kind
 * 0 finishes DebugActivity, and any other kind treats the activity as a ScanResultActivity and
 * leaves it for plan generation.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import app.ui.exercise.GuideBaseActivity;
import app.ui.exercise.ScanResultActivity;
import base.BaseActivity;
import face.yoga.exercise.massage.skincare.activity.DebugActivity;

public final class DebugClickAction extends ThrottledViewClick {
    public final int kind;
    public final BaseActivity target;

    public DebugClickAction(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        BaseActivity baseActivity = this.target;
        switch (this.kind) {
            case 0:
                ((DebugActivity)baseActivity).finish();
                return;
            default:
                // The analysis is cancelled and back navigation handled before the plan-generating
                // screen is launched with arguments 1 and 14.
                ScanResultActivity scanResultActivity = (ScanResultActivity)baseActivity;
                int i = ScanResultActivity.initialProgress;
                scanResultActivity.cancelAnalysis();
                scanResultActivity.handleBackNavigation();
                GuideBaseActivity.launchPlanGenerating(scanResultActivity, 1, 14);
                return;
        }
    }
}
