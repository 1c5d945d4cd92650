/*
 * Adapts a VK full-screen ad to the interstitial mediation contract in two phases. load creates
 * the ad for the slot and registers callbacks that set the loaded flag and relay events to the
 * InterstitialMediation listener. show calls d() only once that flag is set. A screen wake lock is
 * acquired just before d() and released on dismiss, on failure to show, or when d() throws.
 * destroy, isLoaded and show are synchronized on the adapter, while load and the callbacks are
 * not. Muted devices are refused before any ad object is created.
 */
package app.ads2;

import F9.F1_2;

import app.callback.handler.CallbackHandler;

import app.tasks.PathJoiner;

import app.ui4.MainGoalListener;

import app.util4.ScreenWakeLock;

import app.config.BuildConfigInfo;

import model.AdEntry;

import model.AdInfo;

import adapter.AdContainer;

import adapter.InterstitialAdapter;

import mediation.InterstitialMediation;

import android.app.Activity;

public final class VkInterstitialAdapter extends InterstitialAdapter {
    /**
     * Set true only by the onLoad callback and reset at the start of each load, so a reload hides
     * any earlier ad until the new onLoad arrives.
     */
    public boolean loaded = false;
    public String slotId;
    /**
     * Replaced on every load and cleared by destroy. isLoaded and show both require it to be
     * non-null.
     */
    public G9.c_2 interstitialAd;

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.interstitialAd != null) {
                // Detaches the callbacks set in load before b() is called and the reference
                // dropped.
                this.interstitialAd.i = null;
                this.interstitialAd.b();
                this.interstitialAd = null;
            }
            CallbackHandler.one().recordBrandSearch("VKInterstitial:destroy");
        } catch (Throwable tr) {
            CallbackHandler.one().reportError(tr);
        }
    }

    @Override
    public final String getDescription() {
        final StringBuilder stringBuilder = new StringBuilder("VKInterstitial@");
        return PathJoiner.join(this.slotId, stringBuilder);
    }

    @Override
    public final void load(final Activity activity, final AdEntry adEntry, final AdContainer.Listener listener) {
        CallbackHandler.one().recordBrandSearch("VKInterstitial:load");
        // Without an activity or params, the method falls through to the failure call at the end.
        if (activity != null && adEntry.params != null) {
            // A muted device gets an immediate load failure, so no ad object or callbacks are
            // created for it.
            if (BuildConfigInfo.isMuted(activity)) {
                ((InterstitialMediation.Listener)listener).onAdLoadFailed(activity, new MainGoalListener("VKInterstitial:not support mute!", 1));
                return;
            }
            if (!VkAdapters.initialized) {
                VkAdapters.initialized = true;
            }
            try {
                // Reset before the new ad is built, so isLoaded reports false while this load is
                // pending.
                this.loaded = false;
                this.slotId = adEntry.params.slotId;
                // The slot id must parse as an int. A NumberFormatException is caught below and
                // reported as a load failure.
                this.interstitialAd = new G9.c_2(Integer.parseInt(this.slotId), activity.getApplicationContext());
                final InterstitialMediation.Listener interstitialMediationListener = (InterstitialMediation.Listener)listener;
                this.interstitialAd.i = new G9.c_2.a_2() {
                    @Override
                    public void onVideoCompleted(G9.c_2 interstitialAd) {
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onVideoCompleted");
                    }

                    @Override
                    public void onDisplay(G9.c_2 interstitialAd) {
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onDisplay");
                        interstitialMediationListener.onAdShown(activity);
                    }

                    @Override
                    public void onDismiss(G9.c_2 interstitialAd) {
                        // Releases the wake lock taken in show before the mediation layer hears
                        // that the ad closed.
                        ScreenWakeLock.get().release(activity);
                        interstitialMediationListener.onAdClosed(activity);
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onDismiss");
                    }

                    @Override
                    public void onLoad(G9.c_2 interstitialAd) {
                        // This flag, together with a non-null ad, is what isLoaded and show test.
                        loaded = true;
                        // A null view is passed here, unlike the banner adapters, which pass a
                        // view.
                        interstitialMediationListener.onAdLoaded(activity, null, new AdInfo("VK", "I", slotId));
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onLoad");
                    }

                    @Override
                    public void onFailedToShow(G9.c_2 interstitialAd) {
                        // A failed show is reported to the mediation layer as a close, not a
                        // failure, and the wake lock from show is released.
                        ScreenWakeLock.get().release(activity);
                        interstitialMediationListener.onAdClosed(activity);
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onFailedToShow");
                    }

                    @Override
                    public void onNoAd(J9.c_2 adError, G9.c_2 interstitialAd) {
                        // The failure text joins the error's a and b fields after the tag.
                        interstitialMediationListener.onAdLoadFailed(activity, new MainGoalListener("VKInterstitial:onNoAd errorCode:" + ((F1_2) adError).a + " " + ((F1_2) adError).b, 1));
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onNoAd errorCode:" + ((F1_2) adError).a + " " + ((F1_2) adError).b);
                    }

                    @Override
                    public void onClick(G9.c_2 interstitialAd) {
                        interstitialMediationListener.onAdClicked(activity, new AdInfo("VK", "I", slotId));
                        CallbackHandler.one().recordBrandSearch("VKInterstitial:onClick");
                    }
                };
                // c() is called only after the callbacks are attached.
                this.interstitialAd.c();
                return;
            }
            catch (Throwable t) {
                ((InterstitialMediation.Listener)listener).onAdLoadFailed(activity, new MainGoalListener("VKInterstitial:load exception, please check log", 1));
                CallbackHandler.one().reportError(t);
                return;
            }
        }
        ((InterstitialMediation.Listener)listener).onAdLoadFailed(activity, new MainGoalListener("VKInterstitial:Please check params is right.", 1));
    }

    @Override
    public final synchronized boolean isLoaded() {
        // True only between the ad's onLoad and the next load or destroy.
        return this.interstitialAd != null && this.loaded;
    }

    @Override
    public final synchronized void show(Activity activity, InterstitialAdapter.ResultListener resultListener) {
        // Stays false when nothing is loaded or d() throws, so the result listener is called once
        // with the outcome either way.
        boolean shown = false;
        try {
            if (this.interstitialAd != null && this.loaded) {
                // Taken before d(). The catch below, onDismiss and onFailedToShow are the places
                // that release it.
                ScreenWakeLock.get().acquire(activity);
                this.interstitialAd.d();
                shown = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ScreenWakeLock.get().release(activity);
        }
        resultListener.onResult(shown);
    }
}
