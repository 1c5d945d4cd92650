/*
 * Receives the outcome of trying to show an ad for an UnlockAdController and updates that
 * controller's activity. A failed show logs, makes the root view visible again and dismisses the
 * dialog. A successful show sets pendingResult to false and logs an event; the reward itself
 * arrives later through the ad listeners. Both branches skip the work when the callback is missing
 * or the activity is destroyed.
 */
package app.ads3;

import android.view.View;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.log.Logger2;
import app.results.ResultHolder;
import app.strings.NetUtils;
import settings.cache.SettingsCacheLoader;

import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity;

public final class UnlockAdResultHandler {
    public final Object target;

    public UnlockAdResultHandler() {
        this.target = new ResultHolder();
    }

    public UnlockAdResultHandler(UnlockAdController controller) {
        this.target = controller;
    }

    /**
     * target must be an UnlockAdController, or this cast throws.
     */
    public void onResult(boolean result) {
        UnlockAdController controller = (UnlockAdController) target;
        if (!result) {
            Logger2.log(NetUtils.decodeString("", "") + controller.adType
                    + NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
            SettingsCacheLoader callback = controller.callback;
            if (callback != null) {
                NetUtils.decodeString("", "");
                UnLockAdActivity activity = (UnLockAdActivity) callback.target;
                // A destroyed activity is left untouched, so no view is changed after teardown.
                if (!activity.isActivityDestroyed()) {
                    if (activity.rootView != null) {
                        activity.rootView.setVisibility(View.VISIBLE);
                    }
                    activity.dismissDialog();
                }
            }
        } else {
            SettingsCacheLoader callback = controller.callback;
            if (callback != null) {
                UnLockAdActivity activity = (UnLockAdActivity) callback.target;
                if (!activity.isActivityDestroyed()) {
                    // The ad is now on screen, so pendingResult is set to FALSE while the reward
                    // is still pending.
                    activity.pendingResult = Boolean.FALSE;
                    EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""),
                            activity.getLogTag());
                }
            }
        }
    }
}
