/*
 * One Runnable that picks by index among five unrelated deferred actions and casts target to the
 * type that action needs. Index 0 shows a main activity's startup popups, and 1 updates a
 * skin-analysis screen. Index 2 passes a WebView to a helper, and 3 executes a pending action. Any
 * other index logs a promo fragment's event. A target of the wrong type for the index throws
 * ClassCastException when run.
 */
package app.callbacks;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import actions.PendingAction;

import app.context.AppContextHolder;
import app.core.EventLogger;

import app.anim.UnlockPromoFragment;
import app.ui8.SkinResultFragment;
import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.SkinAnalysisActivity;

public final class DelayedActionRunnable
        implements Runnable {
    // Selects which action this runnable performs.
    public final int index;
    public final Object target;

    public DelayedActionRunnable(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case 0 has no body and leaves the switch, reaching the main-activity code after it.
        // Every other case returns before that point.
        switch (this.index) {
            default: {
                int defaultState = UnlockPromoFragment.DEFAULT_MODE;
                UnlockPromoFragment promoFragment = (UnlockPromoFragment)this.target;
                // Logs the event only once per fragment.
                if (!promoFragment.isFragmentGone() && !promoFragment.needsRefresh) {
                    EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), "");
                    promoFragment.needsRefresh = true;
                }
                return;
            }
            case 3: {
                ((PendingAction)this.target).execute();
                return;
            }
            case 2: {
                // The WebView is passed on and nothing else happens here.
                com.inmobi.media.q2_2.a((WebView)this.target);
                return;
            }
            case 1: {
                SkinAnalysisActivity activity = (SkinAnalysisActivity)this.target;
                // With at least one record, the status text is shown and given a share-dialog
                // click listener.
                if (activity.getAnalysisRecords().size() > 0) {
                    View view = activity.statusText;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    // The field is read again, so a null status text skips the listener.
                    if ((view = activity.statusText) != null) {
                        view.setOnClickListener(new ShareDialogClickListener(activity, 0));
                    }
                }
                // With no records, the activity's own result path runs and the fragment manager is
                // not consulted.
                if (activity.getAnalysisRecords().size() == 0) {
                    activity.showResultFragment();
                    return;
                }
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(NetUtils.decodeString("", ""));
                boolean reused = false;
                // A fragment already registered under the tag is reused and flagged as such.
                // Otherwise a new SkinResultFragment is passed with the flag false.
                if (fragment == null) {
                    fragment = new SkinResultFragment();
                } else {
                    reused = true;
                }
                activity.replaceFragment(fragment, reused, NetUtils.decodeString("", ""));
                return;
            }
            case 0: 
        }
        // Reached only for index 0.
        MainActivity.MainLauncher mainLauncher = MainActivity.launcher;
        ((MainActivity)this.target).showStartupPopups();
    }
}
