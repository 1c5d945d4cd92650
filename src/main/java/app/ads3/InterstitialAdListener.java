/*
 * Turns interstitial ad events into changes on its manager and calls to the UnlockAdController
 * reached through the manager's callback host. A load records the load time, clears the shown
 * flags and reports success through onHidden. A failure reports false and releases the session. A
 * reward sets showing and forwards the reward. A close picks between reward, failure and a plain
 * close, then releases. The showing flag set by onRewarded is what the later close reads, so a
 * close only counts as completed when the reward event came first.
 */
package app.ads3;

import app.adevents.AdEventListener;
import model.AdInfo;
import app.insets.InsetsListener;
import app.strings.NetUtils;
import app.ui4.MainGoalListener;

import android.app.Activity;
import android.content.Context;

import java.util.Objects;

public final class InterstitialAdListener implements AdEventListener {
    public final Activity activity;
    public final InterstitialAdManager manager;

    public InterstitialAdListener(InterstitialAdManager interstitialAdManager, Activity activity) {
        this.manager = interstitialAdManager;
        this.activity = activity;
    }

    @Override
    public void onAdClosed(Context context) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        InsetsListener insetsListener = this.manager.callback;
        if (insetsListener != null) {
            InterstitialAdManager interstitialAdManager = InterstitialAdManager.getInstance();
            // No reward event has set showing, so the close counts as incomplete: test mode still
            // grants the reward, and otherwise failure goes to the controller.
            if (!interstitialAdManager.showing) {
                // The callback's host must be an UnlockAdController; any other host type throws
                // ClassCastException here.
                UnlockAdController controller = (UnlockAdController) insetsListener.host;
                if (controller.callback != null) {
                    InterstitialAdManager interstitialAdManager2 = InterstitialAdManager.getInstance();
                    if (interstitialAdManager2.testMode) {
                        controller.callback.onAdRewarded();
                    } else {
                        controller.handleResult(false);
                    }
                }
            } else {
                // The reward was already forwarded by onRewarded, so only the close itself is
                // passed on.
                UnlockAdController controller = (UnlockAdController) insetsListener.host;
                if (controller.callback != null) {
                    controller.callback.onAdClosed();
                }
            }
        }
        // Runs after every close, whichever branch ran, so the ad is destroyed and loaded,
        // loadTime and testMode are cleared before the next load.
        this.manager.release(this.activity);
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        InterstitialAdManager iAdManager = this.manager;
        // A fresh ad is marked as not yet shown, and loadTime starts the expiry window that
        // isValid checks.
        iAdManager.lastShown = 0L;
        iAdManager.showing = false;
        iAdManager.loadTime = System.currentTimeMillis();
        InterstitialAdManager iAdManager2 = this.manager;
        String decodedString = NetUtils.decodeString("", "");
        // testMode is true only when the ad source equals the decoded string; a null adSource
        // would throw here.
        iAdManager2.testMode = adInfo.adSource.equals(decodedString);
        InsetsListener insetsListener = this.manager.callback;
        if (insetsListener != null) {
            insetsListener.onHidden(true);
        }
    }

    @Override
    public void onAdFailed(MainGoalListener mainGoalListener) {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        Objects.toString(mainGoalListener);
        InsetsListener insetsListener = this.manager.callback;
        if (insetsListener != null) {
            // The failure is reported before the session is torn down, so the callback sees it
            // while the manager still holds its state.
            insetsListener.onHidden(false);
        }
        InterstitialAdManager iAdManager = this.manager;
        iAdManager.lastShown = 0L;
        iAdManager.release(this.activity);
    }

    @Override
    public void onRewarded() {
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        // Setting showing before forwarding lets the following onAdClosed take the plain-close
        // branch instead of treating the ad as abandoned.
        this.manager.showing = true;
        InsetsListener insetsListener = this.manager.callback;
        if (insetsListener != null) {
            UnlockAdController controller = (UnlockAdController) insetsListener.host;
            if (controller.callback != null) {
                controller.callback.onAdRewarded();
            }
        }
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
    }
}
