/*
 * Click listener that acts on its stored activity by kind. Kind 0 closes SelectDateActivity
 * through finishWithResult(false), and any other kind moves GuideBelowOneActivity forward and then
 * logs an event.
 */
package app.callbacks;

import android.view.View;

import app.strings.StringDecoder;
import app.core.EventLogger;
import base.BaseActivity;
import face.yoga.exercise.massage.skincare.activity.SelectDateActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowOneActivity;

public final class SwitchingClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivity target;

    public SwitchingClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.target;
        switch (this.kind) {
            case 0:
                SelectDateActivity.Companion companion = SelectDateActivity.Companion;
                ((SelectDateActivity)baseActivity).finishWithResult(false);
                return;
            default:
                int i = GuideBelowOneActivity.DEFAULT_STATE;
                // The cast throws if the target is not a GuideBelowOneActivity. Forward navigation
                // happens before the event is logged.
                GuideBelowOneActivity guideBelowOneActivity = (GuideBelowOneActivity)baseActivity;
                guideBelowOneActivity.navigateForward(false);
                EventLogger.logEvent(guideBelowOneActivity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
        }
    }
}
