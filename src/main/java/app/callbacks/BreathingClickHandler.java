/*
 * Throttled click handler whose actionType picks one of three behaviours on the held target. Type
 * 0 marks skin type 3 on a SkinTypeActivity and refreshes its check marks. Type 1 dismisses a
 * CosmeticIntroGuideDialog. Any other value opens BreathingViewAllActivity from a PlanFragment's
 * activity and logs an event. The target is stored untyped and cast only at click time, so the
 * constructor's object must match the action type.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity;
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticIntroGuideDialog;
import app.ui8.PlanFragment;
import kotlin.Unit;
import app.strings.NetUtils;

public final class BreathingClickHandler extends ThrottledViewClick {
    /**
     * Selects the branch in onThrottledClick; 0 and 1 are specific, and every other value falls to
     * the plan-fragment branch.
     */
    public final int actionType;
    public final Object target;

    public BreathingClickHandler(Object obj, int i) {
        super();
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onThrottledClick(View view) {
        Object obj = this.target;
        switch (actionType) {
            case 0:
                SkinTypeActivity skinTypeActivity = (SkinTypeActivity) obj;
                skinTypeActivity.selectedType = 3;
                skinTypeActivity.updateCheckStates();
                return;
            case 1:
                ((CosmeticIntroGuideDialog) obj).dismiss();
                return;
            default:
                // getActivity() is null when the fragment is detached; then nothing is started and
                // no event is logged.
                Activity activity = ((PlanFragment) obj).getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, BreathingViewAllActivity.class);
                    activity.startActivity(intent);
                    // On API 35 and above the default transition is suppressed by passing 0 for
                    // both the enter and exit animations right after starting the activity.
                    if (Build.VERSION.SDK_INT >= 35) {
                        activity.overridePendingTransition(0, 0);
                    }
                    Unit unit = Unit.INSTANCE;
                    EventLogger.logEvent(AppContextHolder.get(),
                            NetUtils.decodeString("", ""), "");
                    return;
                }
                return;
        }
    }
}
