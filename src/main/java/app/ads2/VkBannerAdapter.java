/*
 * Wraps a VK banner view for the banner mediation layer. load checks its arguments and builds the
 * banner from the entry's slot id, with refresh taken from a preference. It then attaches a
 * listener that forwards no-ad, load, show and click events to the BannerMediation listener, and
 * only then calls d(). Each step is logged through CallbackHandler, and thrown errors go to its
 * error reporter. destroy detaches the listener, calls c() and drops the banner reference.
 */
package app.ads2;

import F9.F1_2;

import app.callback.handler.CallbackHandler;

import app.tasks.PathJoiner;

import app.ui4.MainGoalListener;

import app.prefs.AppPrefs;

import base.BaseActivity;

import model.AdEntry;

import model.AdInfo;

import model.AdParams;

import adapter.AdContainer;

import adapter.BannerAdapter;

import mediation.BannerMediation;

import android.app.Activity;
import android.content.Context;

public final class VkBannerAdapter extends BannerAdapter {
    /**
     * Set by load and cleared by destroy, so it is null before the first load and after teardown.
     */
    public G9.e_2 banner;

    public AdParams adConfig;
    /**
     * Kept as text for getDescription and the AdInfo records, while load parses it to an int for
     * the banner itself.
     */
    public String slotId;

    @Override
    public final void destroy(Activity activity) {
        try {
            if (this.banner != null) {
                // Detaching first means the listener built in load is no longer attached when c()
                // runs.
                this.banner.setListener(null);
                this.banner.c();
                this.banner = null;
            }
            CallbackHandler handler = CallbackHandler.one();
            activity.getApplicationContext();
            handler.recordBrandSearch("VKBanner:destroy");
        } catch (Throwable tr) {
            CallbackHandler handler = CallbackHandler.one();
            activity.getApplicationContext();
            handler.reportError(tr);
        }
    }

    @Override
    public final String getDescription() {
        final StringBuilder stringBuilder = new StringBuilder("VKBanner@");
        // The tag prefix is already in the builder, and slotId is null until a load has set it.
        return PathJoiner.join(this.slotId, stringBuilder);
    }

    @Override
    public final void load(final Activity activity, final AdEntry adEntry, final AdContainer.Listener listener) {
        CallbackHandler.one().recordBrandSearch("VKBanner:load");
        // All four arguments must be non-null. Otherwise control drops below, where a present
        // listener gets a params failure and a null one causes an exception.
        if (activity != null && adEntry != null && adEntry.params != null && listener != null) {
            if (!VkAdapters.initialized) {
                VkAdapters.initialized = true;
            }
            this.adConfig = adEntry.params;
            final Context applicationContext = activity.getApplicationContext();
            try {
                // A non-numeric slot id makes Integer.parseInt throw below, and the catch turns
                // that into onAdLoadFailed.
                this.slotId = this.adConfig.slotId;
                (this.banner = new G9.e_2(activity.getApplicationContext())).setRefreshAd(AppPrefs.getBoolean(applicationContext, "vk_b_refresh", true));
                this.banner.setSlotId(Integer.parseInt(this.slotId));
                // These casts assume a BannerMediation.Listener and a BaseActivity. A
                // ClassCastException here also ends in the catch.
                final BannerMediation.Listener bannerMediationListener = (BannerMediation.Listener)listener;
                final BaseActivity baseActivity = (BaseActivity) activity;
                this.banner.setListener(new G9.e_2.b_2() {

                    @Override
                    public void onNoAd(J9.c_2 adError, G9.e_2 banner) {
                        if (bannerMediationListener != null) {
                            bannerMediationListener.onAdLoadFailed(applicationContext, new MainGoalListener("VKBanner:onNoAd errorCode:" + ((F1_2) adError).a + " " + ((F1_2) adError).b, 1));
                        }
                        CallbackHandler.one().recordBrandSearch("VKBanner:onNoAd errorCode:" + ((F1_2) adError).a + " " + ((F1_2) adError).b);
                    }

                    @Override
                    public void onLoad(final G9.e_2 adView) {
                        if (bannerMediationListener != null) {
                            // The loaded banner object itself is handed on as the ad view, tagged
                            // with network "VK", type "B" and the slot id.
                            bannerMediationListener.onAdLoaded(baseActivity, adView, new AdInfo("VK", "B", slotId));
                        }
                        CallbackHandler.one().recordBrandSearch("VKBanner:onLoad");
                    }

                    @Override
                    public void onShow(final G9.e_2 adView) {
                        if (bannerMediationListener != null) {
                            bannerMediationListener.onAdShown(applicationContext);
                        }
                        CallbackHandler.one().recordBrandSearch("VKBanner:onShow");
                    }

                    @Override
                    public void onClick(final G9.e_2 adView) {
                        if (bannerMediationListener != null) {
                            bannerMediationListener.onAdClicked(applicationContext, new AdInfo("VK", "B", slotId));
                        }
                        CallbackHandler.one().recordBrandSearch("VKBanner:onClick");
                    }
                });
                // d() is called only after the slot id, refresh setting and listener are all in
                // place.
                this.banner.d();
                return;
            }
            catch (Throwable t) {
                ((BannerMediation.Listener)listener).onAdLoadFailed(applicationContext, new MainGoalListener("VKBanner:load exception, please check log", 1));
                CallbackHandler.one().reportError(t);
                return;
            }
        }
        if (listener != null) {
            ((BannerMediation.Listener)listener).onAdLoadFailed(activity, new MainGoalListener("VKBanner:Please check params is right.", 1));
            return;
        }
        // With no listener to report to, the call fails with an exception instead.
        throw new IllegalArgumentException("VKBanner:Please check MediationListener is right.");
    }
}
