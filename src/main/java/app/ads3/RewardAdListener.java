/*
 * Turns reward ad events into changes on RewardAdManager and results delivered through its
 * UnlockAdCallback, whose target is the UnlockAdController. Load success and failure go through
 * callback.onResult, which drops them after a timeout and cancels the pending timeout otherwise.
 * The reward and close events reach the controller directly. The manager's showing flag, set by
 * onRewarded, decides how a later close is read, and every close or failure ends in release.
 */
package app.ads3;

import app.adevents.AdEventListener;
import model.AdInfo;
import app.strings.NetUtils;
import app.ui4.MainGoalListener;

import android.app.Activity;
import android.content.Context;

import java.util.Objects;

public final class RewardAdListener implements AdEventListener {
    public final Activity activity;
    public final RewardAdManager manager;

    public RewardAdListener(RewardAdManager rewardAdManager, Activity activity) {
        this.manager = rewardAdManager;
        this.activity = activity;
    }

    @Override
    public void onAdClosed(Context context) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        if (this.manager.callback != null) {
            UnlockAdCallback callback = this.manager.callback;
            RewardAdManager rewardAdManager = RewardAdManager.getInstance();
            // Without a prior reward event the close counts as abandoned: test mode grants the
            // reward anyway, and otherwise failure is handed to the controller.
            if (!rewardAdManager.showing) {
                // The callback's target must be an UnlockAdController, or this cast throws.
                UnlockAdController controller = (UnlockAdController) callback.target;
                if (controller.callback != null) {
                    RewardAdManager rewardAdManager2 = RewardAdManager.getInstance();
                    if (rewardAdManager2.testMode) {
                        controller.callback.onAdRewarded();
                    } else {
                        controller.handleResult(false);
                    }
                }
            } else {
                // The reward was already forwarded when it arrived, so only the close is passed
                // on.
                UnlockAdController controller = (UnlockAdController) callback.target;
                if (controller.callback != null) {
                    controller.callback.onAdClosed();
                }
            }
        }
        // Releasing on every close clears the session and flags so the next load starts clean.
        this.manager.release(this.activity);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        RewardAdManager rewardAdManager = this.manager;
        rewardAdManager.lastShown = 0L;
        // showing is cleared so that a close before any reward counts as incomplete; loadTime
        // starts the expiry window.
        rewardAdManager.showing = false;
        rewardAdManager.loadTime = System.currentTimeMillis();
        String decodedString = NetUtils.decodeString("", "");
        // testMode is true only when adSource equals the decoded string; a null adSource throws.
        this.manager.testMode = adInfo.adSource.equals(decodedString);
        if (this.manager.callback != null) {
            UnlockAdCallback callback = this.manager.callback;
            // Success goes through UnlockAdCallback so a result arriving after the timeout is
            // ignored.
            callback.onResult(true);
        }
    }

    @Override
    public void onAdFailed(MainGoalListener mainGoalListener) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        Objects.toString(mainGoalListener);
        if (this.manager.callback != null) {
            UnlockAdCallback callback = this.manager.callback;
            // The failure is delivered before release clears the session.
            callback.onResult(false);
        }
        RewardAdManager rewardAdManager = this.manager;
        rewardAdManager.lastShown = 0L;
        rewardAdManager.release(this.activity);
    }

    @Override
    public void onRewarded() {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        // Must precede the close event so that the close is treated as a finished view.
        this.manager.showing = true;
        if (this.manager.callback != null) {
            UnlockAdCallback callback = this.manager.callback;
            UnlockAdController controller = (UnlockAdController) callback.target;
            if (controller.callback != null) {
                controller.callback.onAdRewarded();
            }
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }
}
