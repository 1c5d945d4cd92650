/*
 * Coordinates unlocking through an ad. It holds the activity-side callback, the ad type and a
 * main-thread timeout. handleResult is where a load or timeout outcome is applied. On failure it
 * restores the activity's view and shows a retry snackbar. On success it either grants the reward
 * directly when the primary feature flag is unset, or shows the ad from the manager matching the
 * type and passes the show outcome to an UnlockAdResultHandler. The timedOut flag set by the
 * timeout message makes UnlockAdCallback ignore results that arrive later.
 */
package app.ads3;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.core.AppUtils;
import app.core.FeatureFlags;
import app.log.Logger2;
import app.strings.NetUtils;
import settings.cache.SettingsCacheLoader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.UnLockAdActivity;

public final class UnlockAdController {
    public static final String TAG = NetUtils.decodeString("", "");
    public SettingsCacheLoader callback;
    /**
     * Zero at construction; on success, type 1 selects InterstitialAdManager and type 2
     * RewardAdManager, and any other value shows nothing.
     */
    public int adType;
    public boolean timedOut;
    // Message 100 marks the ad request as timed out.
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 100) {
                String logTag = NetUtils.decodeString("", "");
                Logger2.log(logTag + adType + NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
                // Set before handleResult so that a load result still in flight is dropped by
                // UnlockAdCallback.
                timedOut = true;
                handleResult(false);
            }
        }
    };

    public UnlockAdController() {
        this.timedOut = false;
        this.adType = 0;
    }

    /**
     * Does nothing when the callback is null or the activity is destroyed; otherwise the dialog is
     * dismissed before either branch.
     */
    public final void handleResult(boolean isSuccess) {
        SettingsCacheLoader callback2 = this.callback;
        if (callback2 != null) {
            UnLockAdActivity activity = (UnLockAdActivity) callback2.target;
            if (!activity.isActivityDestroyed()) {
                activity.dismissDialog();
                if (isSuccess) {
                    EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""),
                            activity.getLogTag());
                    // The remaining steps use the activity's delayedHandler, so its adType and
                    // callback, not necessarily this instance's, decide what is shown.
                    UnlockAdController controller = activity.delayedHandler;
                    // Without the primary flag no ad is shown and the reward is granted at once.
                    if (!FeatureFlags.isPrimaryFlagSet(activity)) {
                        Logger2.log(TAG + controller.adType + NetUtils.decodeString("", ""),
                                NetUtils.decodeString("", ""));
                        if (controller.callback != null) {
                            controller.callback.onAdRewarded();
                            return;
                        }
                        return;
                    }
                    UnlockAdResultHandler callback3 = new UnlockAdResultHandler(controller);
                    if (controller.adType == 1) {
                        InterstitialAdManager iAdManager = InterstitialAdManager.getInstance();
                        // An absent or expired ad fails without being shown.
                        if (!iAdManager.isValid(activity)) {
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            callback3.onResult(false);
                        } else if (iAdManager.loaded) {
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            callback3.onResult(false);
                            iAdManager.release(activity);
                        } else {
                            boolean showAd = iAdManager.adSession.show(activity);
                            if (showAd) {
                                iAdManager.loaded = true;
                                // With loadTime at zero, any later isValid call sees the ad as
                                // long expired and releases it.
                                iAdManager.loadTime = 0L;
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                            } else {
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                            }
                            callback3.onResult(showAd);
                        }
                    } else if (controller.adType == 2) {
                        // Same validation and show sequence as above, applied to the reward
                        // session.
                        RewardAdManager iAdManager2 = RewardAdManager.getInstance();
                        if (!iAdManager2.isValid(activity)) {
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            callback3.onResult(false);
                        } else if (iAdManager2.loaded) {
                            NetUtils.decodeString("", "");
                            NetUtils.decodeString("", "");
                            callback3.onResult(false);
                            iAdManager2.release(activity);
                        } else {
                            boolean showAd2 = iAdManager2.adSession.show(activity);
                            if (showAd2) {
                                iAdManager2.loaded = true;
                                iAdManager2.loadTime = 0L;
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                            } else {
                                NetUtils.decodeString("", "");
                                NetUtils.decodeString("", "");
                            }
                            callback3.onResult(showAd2);
                        }
                    }
                } else {
                    // On failure the activity's content becomes visible again and a retry tip is
                    // shown.
                    if (activity.rootView != null) {
                        activity.rootView.setVisibility(View.VISIBLE);
                    }
                    if (activity.adContainer != null) {
                        AppUtils.showSnackbar(activity.adContainer,
                                activity.getResources().getString(R.string.try_again_tip));
                    }
                }
            }
        }
    }
}
