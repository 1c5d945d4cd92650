/*
 * Click listener whose kind, fixed at construction, picks which of three screens it acts on,
 * casting the stored target to that screen's type. Kind 0 closes DebugAdsActivity, kind 1 moves
 * GuideBelowOneActivity forward and then logs an event, and any other kind finishes the activity
 * that hosts FaceScanFragment.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.ui8.FaceScanFragment;
import app.strings.StringDecoder;
import app.core.EventLogger;
import face.yoga.exercise.massage.skincare.activity.DebugAdsActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideBelowOneActivity;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                String tag = DebugAdsActivity.TAG;
                ((DebugAdsActivity)obj).finish();
                return;
            case 1:
                int i = GuideBelowOneActivity.DEFAULT_STATE;
                GuideBelowOneActivity guideBelowOneActivity = (GuideBelowOneActivity)obj;
                // Forward navigation happens before the event is logged.
                guideBelowOneActivity.navigateForward(false);
                EventLogger.logEvent(guideBelowOneActivity, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            default:
                String fragmentTag = FaceScanFragment.TAG;
                Activity activity = ((FaceScanFragment)obj).getActivity();
                // getActivity returns null when the fragment is not attached, and then the click
                // does nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
        }
    }
}
