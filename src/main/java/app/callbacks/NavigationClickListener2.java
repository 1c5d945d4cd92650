/*
 * Throttled click handler whose construction index picks one of five targets. Index 0 sends the
 * back action to the cosmetic detail screen, and 1 marks skin type 4 as selected and refreshes the
 * check marks. Indexes 2 and 3 dismiss their dialogs. Any other index logs an event, opens the
 * breathing list screen from the plan fragment and logs a second event through the app-wide
 * context. A target of the wrong type throws ClassCastException at its cast.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import app.core.ThrottledViewClick;
import app.context.AppContextHolder;
import app.core.EventLogger;
import app.strings.NetUtils;
import app.ui8.PlanFragment;
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticIntroGuideDialog;
import face.yoga.exercise.massage.skincare.dialog.RecommendDialog;

/**
 * Click handler whose behaviour is selected by the action index it was created with.
 */
public final class NavigationClickListener2 extends ThrottledViewClick {
    public final int action;
    public final View.OnCreateContextMenuListener target;

    public NavigationClickListener2(View.OnCreateContextMenuListener target, int targetId) {
        this.action = targetId;
        this.target = target;
    }

    @Override
    public void onThrottledClick(View view) {
        View.OnCreateContextMenuListener context = this.target;
        switch (this.action) {
            case 0: {
                CosmeticDetailActivity.Companion _tmp = CosmeticDetailActivity.Companion;
                ((CosmeticDetailActivity) context).handleBack();
                break;
            }
            case 1: {
                SkinTypeActivity activity = (SkinTypeActivity) context;
                // The selection is assigned before updateCheckStates is called, so the refresh
                // runs after type 4 is stored.
                activity.selectedType = 4;
                activity.updateCheckStates();
                break;
            }
            case 2: {
                ((CosmeticIntroGuideDialog) context).dismiss();
                break;
            }
            case 3: {
                ((RecommendDialog) context).dismiss();
                break;
            }
            default: {
                PlanFragment fragment = (PlanFragment) context;
                // Logged before the activity check, so it happens even for a detached fragment,
                // whose getContext() is then null.
                EventLogger.logEvent(fragment.getContext(), NetUtils.decodeString("", ""), "");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    int i = BreathingViewAllActivity.initialValue;
                    Intent intent = new Intent(activity, BreathingViewAllActivity.class);
                    activity.startActivity(intent);
                    // The zero-animation override is applied only on API 35 and above; on lower
                    // versions the default transition plays.
                    if (Build.VERSION.SDK_INT >= 35) {
                        activity.overridePendingTransition(0, 0);
                    }
                    Unit _tmp0 = Unit.INSTANCE;
                    // The second event uses the context from AppContextHolder rather than the
                    // fragment's, and is logged only after the breathing screen has been started.
                    Context ctx = AppContextHolder.getContext();
                    String _v = NetUtils.decodeString("", "");
                    String _v2 = "";
                    EventLogger.logEvent(ctx, _v, _v2);
                }
                break;
            }
        }
    }
}
