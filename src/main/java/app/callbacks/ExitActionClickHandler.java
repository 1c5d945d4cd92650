/*
 * Throttled click handler whose actionType picks one of five actions that close or switch
 * something on the target. Type 0 ends ActionPauseActivity with result 0 and shares the workout.
 * Types 1 to 3 finish SkinAnalysisActivity, dismiss LoginDialog, or finish a ScanResultFragment's
 * activity if attached. Any other value switches a PlanResultFragment to layout mode 1.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.ActionPauseActivity;
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity;
import face.yoga.exercise.massage.skincare.dialog.LoginDialog;
import app.ui8.ScanResultFragment;
import app.anim.PlanResultFragment;
import app.strings.NetUtils;

public final class ExitActionClickHandler extends ThrottledViewClick {
    public final int actionType;
    public final Object target;

    public ExitActionClickHandler(Object obj, int i) {
        super();
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onThrottledClick(View view) {
        Object obj = this.target;
        switch (actionType) {
            case 0:
                ActionPauseActivity actionPauseActivity = (ActionPauseActivity) obj;
                // Result 0 is Activity.RESULT_CANCELED; finish() only schedules the close, so
                // shareWorkout still runs afterwards with the same activity.
                actionPauseActivity.setResult(0);
                actionPauseActivity.finish();
                ActionPauseActivity.shareWorkout(actionPauseActivity, NetUtils.decodeString(
                        "", ""), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                return;
            case 1:
                ((SkinAnalysisActivity) obj).finish();
                return;
            case 2:
                ((LoginDialog) obj).dismiss();
                return;
            case 3:
                Activity activity = ((ScanResultFragment) obj).getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                PlanResultFragment planResultFragment = (PlanResultFragment) obj;
                // Tabs are refreshed after the mode change so they reflect mode 1.
                planResultFragment.setLayoutMode(1);
                planResultFragment.updateTabState();
                return;
        }
    }
}
