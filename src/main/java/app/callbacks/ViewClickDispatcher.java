/*
 * Click handler built on ThrottledViewClick that routes a click to one of four screens by the kind
 * fixed at construction. Each target is held as a View.OnCreateContextMenuListener and cast to its
 * concrete screen, so a kind paired with the wrong target throws ClassCastException. The branches
 * handle the coach voice item, the guide reminder, the plan dialog's tab, and the cosmetic input
 * result. Only the last one writes a status value to its view model.
 */
package app.callbacks;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.util.AnalyticsUtilsKt;
import app.audio2.AudioFileUtil;
import app.core.ThrottledViewClick;
import app.cosmetic.camera.CosmeticInputFragment;
import app.strings.NetUtils;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity;
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity;
import face.yoga.exercise.massage.skincare.activity.guide.GuideReminderActivity;
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog;
import kotlin.Pair;
import app.ui.exercise.WorkoutFetchTask;
import kotlinx.coroutines.CoroutineDispatcher;
import app.context.AppContextHolder;
import app.core.EventLogger;

public final class ViewClickDispatcher extends ThrottledViewClick {
    public final int kind;
    public final View.OnCreateContextMenuListener listener;

    public ViewClickDispatcher(View.OnCreateContextMenuListener listener, int i) {
        super();
        this.kind = i;
        this.listener = listener;
    }

    public final void onThrottledClick(View view) {
        String decodeString = null;
        View.OnCreateContextMenuListener target = this.listener;
        switch (kind) {
            case 0:
                int i = CoachVoiceActivity.STATUS_NONE;
                CoachVoiceActivity coachVoiceActivity = (CoachVoiceActivity) target;
                // The activity passes itself as the argument to onVoiceItemClick.
                coachVoiceActivity.onVoiceItemClick(coachVoiceActivity);
                return;
            case 1:
                GuideReminderActivity guideReminderActivity = (GuideReminderActivity) target;
                // Two analytics pairs are logged, both using getTitle(true) as their value,
                // followed by an EventLogger entry.
                AnalyticsUtilsKt.logEvent(new Pair<>(NetUtils.decodeString("", ""), guideReminderActivity.getTitle(true)), new Pair<>(NetUtils.decodeString("", ""), guideReminderActivity.getTitle(true)));
                EventLogger.log(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "");
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // WorkoutFetchTask runs in a new CoroutineScope on Dispatchers.getMain(), so each
                // click creates a separate scope whose coroutine starts on the main thread.
                CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), null, null, new WorkoutFetchTask(guideReminderActivity, null), 3);
                return;
            case 2:
                int i2 = HomePlanChooseDialog.defaultTab;
                ((HomePlanChooseDialog) target).selectTab(1);
                return;
            default:
                CosmeticInputFragment cosmeticInputFragment = (CosmeticInputFragment) target;
                // Proceeds only when isFragmentAlive reports false for the fragment; otherwise the
                // click is ignored.
                if (!AudioFileUtil.isFragmentAlive(cosmeticInputFragment, true)) {
                    int i3 = CosmeticInputFragment.requestCode;
                    cosmeticInputFragment.getViewModel().setLoading(false);
                    FragmentActivity activity = cosmeticInputFragment.getActivity();
                    // The payload is built only when the host is a CosmeticInputActivity; any
                    // other host, or none, logs the event with a null value.
                    CosmeticInputActivity cosmeticInputActivity = activity instanceof CosmeticInputActivity ? (CosmeticInputActivity) activity : null;
                    if (cosmeticInputActivity != null) {
                        int sourceType = cosmeticInputFragment.getViewModel().getSourceType();
                        CosmeticInputActivity.Companion companion = CosmeticInputActivity.Companion;
                        decodeString = cosmeticInputActivity.buildPayload(sourceType, false);
                    }
                    EventLogger.log(cosmeticInputFragment.requireContext(), NetUtils.decodeString("", ""), decodeString);
                    String imageUrl = cosmeticInputFragment.getViewModel().cosmetic.getImageUrl();
                    // A null or empty image URL sets status 2, and any other URL sets status 4,
                    // e.g. a URL of length 12 gives 4.
                    if (imageUrl == null || imageUrl.length() == 0) {
                        cosmeticInputFragment.getViewModel().status.setValue(2);
                        return;
                    }
                    cosmeticInputFragment.getViewModel().status.setValue(4);
                    return;
                }
                return;
        }
    }

}
