/*
 * Builds a VK native video ad into an app-owned banner view for the banner mediation layer. It
 * follows the flow of VkNativeBannerAdapter, but uses another ad class, sets both nested settings
 * to 0 and reads the ad data through the engine's d(). load takes layout ids and the ad-choices
 * position from optional extras, creates the ad for the parsed slot id, attaches callbacks and
 * calls b(). onLoad inflates and fills the item, adds a square media view, passes the item and
 * four views to c(), and reports the root-wrapped view as a loaded banner. Video play, pause and
 * complete events are only logged.
 */
package app.ads2;

import F9.F1_2;
import F9.V2_2;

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

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import android.app.Activity;
import face.yoga.exercise.massage.skincare.R;

public final class VkNativeBannerVideoAdapter extends BannerAdapter {
    /**
     * Copied into the ad's k field at load. It starts at 0, and the "ad_choices_position" extra
     * can override it.
     */
    public int adChoicesPosition;
    /**
     * Item layout inflated in onLoad. The value set here is also the fallback when the extras lack
     * "layout_id".
     */
    public int layoutId;
    /**
     * Wrapper layout inflated in onLoad, which must contain a LinearLayout with id
     * adm_vk_root_layout.
     */
    public int rootLayoutId;
    /**
     * Cleared by destroy and checked by onLoad, both while holding the adapter's monitor.
     */
    public M9.b_2 nativeBanner;

    public AdParams adConfig;
    public String slotId;

    public VkNativeBannerVideoAdapter() {
        super();
        this.adChoicesPosition = 0;
        this.layoutId = 2131558515;
        this.rootLayoutId = 2131558519;
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.nativeBanner != null) {
                // Removes the callbacks installed by load before the reference is cleared.
                this.nativeBanner.h = null;
                this.nativeBanner = null;
            }
        } catch (Throwable tr) {
            CallbackHandler.one().reportError(tr);
        }
    }

    @Override
    public final String getDescription() {
        final StringBuilder stringBuilder = new StringBuilder("VKNativeBanner@");
        // Uses the same "VKNativeBanner@" tag as the non-video adapter, so descriptions from the
        // two differ only by slot id.
        return PathJoiner.join(this.slotId, stringBuilder);
    }

    @Override
    public final void load(final Activity activity, final AdEntry adEntry, final AdContainer.Listener listener) {
        CallbackHandler.one().recordBrandSearch("VKNativeBanner:load");
        // A missing activity, entry, params or listener skips set-up. A null listener then throws,
        // while any other gap is reported to the listener.
        if (activity != null && adEntry != null && adEntry.params != null && listener != null) {
            if (!VkAdapters.initialized) {
                VkAdapters.initialized = true;
            }
            try {
                this.adConfig = adEntry.params;
                // Extras are optional. Without them, the fields keep their current values, which
                // may come from a previous load.
                if (this.adConfig.extras != null) {
                    // Each key has its own default, so a bundle with only "root_layout_id" leaves
                    // layoutId unchanged and sets the position to 0.
                    this.layoutId = this.adConfig.extras.getInt("layout_id", 2131558515);
                    this.adChoicesPosition = this.adConfig.extras.getInt("ad_choices_position", 0);
                    this.rootLayoutId = this.adConfig.extras.getInt("root_layout_id", 2131558519);
                }
                this.slotId = this.adConfig.slotId;
                // Integer.parseInt throws on a non-numeric slot id, and the catch turns that into
                // a load failure.
                this.nativeBanner = new M9.b_2(Integer.parseInt(this.slotId), activity.getApplicationContext());
                // Both nested settings are 0 here, whereas the non-video adapter sets them to 1.
                this.nativeBanner.a.g = 0;
                this.nativeBanner.a.j.f = 0;
                // Passes the ad-choices position, from the default or the extras, to the ad.
                this.nativeBanner.k = this.adChoicesPosition;
                final BaseActivity baseActivity = (BaseActivity) activity;
                final BannerMediation.Listener bannerMediationListener = (BannerMediation.Listener)listener;
                this.nativeBanner.h = new M9.b_2.a_2() {
                    @Override
                    public void onLoad(N9.b_2 promoVideoCard, M9.b_2 promoVideoParam) {
                        View bannerView = null;
                        // onLoad and destroy take the same lock, so the null check and view
                        // building see a consistent reference.
                        synchronized (VkNativeBannerVideoAdapter.this) {
                            // After destroy the reference is null, nothing is built, and the
                            // listener is told getAdView failed.
                            if (VkNativeBannerVideoAdapter.this.nativeBanner != null) {
                                try {
                                    // The loaded ad data comes from the banner's engine, when there is one.
                                    final V2_2 engine = VkNativeBannerVideoAdapter.this.nativeBanner.g;
                                    final N9.a_2 ad;
                                    // Neither onLoad argument is used; the ad data is read through
                                    // the engine's d() instead.
                                    if (engine == null) {
                                        ad = null;
                                    } else {
                                        ad = engine.d();
                                    }
                                    // Title plus description must not be empty by
                                    // AppPrefs.isEmpty. A null ad makes this line throw into the
                                    // catch. Both cases leave bannerView null and end in the
                                    // getAdView failure.
                                    if (!AppPrefs.isEmpty(ad.f + ad.h)) {
                                        // Inflated with no parent. Any adm_vk_* view missing from
                                        // the layout makes a lookup or setter throw, which the
                                        // catch reports.
                                        final View inflate = LayoutInflater.from(baseActivity).inflate(VkNativeBannerVideoAdapter.this.layoutId, null);
                                        final TextView textView = (TextView)inflate.findViewById(R.id.adm_vk_title);
                                        final TextView textView2 = (TextView)inflate.findViewById(R.id.adm_vk_description);
                                        final Button button = (Button)inflate.findViewById(R.id.adm_vk_cta);
                                        final ImageView imageView = (ImageView)inflate.findViewById(R.id.adm_vk_icon);
                                        // The icon is hidden, and the layout is shown so it can
                                        // host the media view added below.
                                        imageView.setVisibility(View.GONE);
                                        final LinearLayout linearLayout = (LinearLayout)inflate.findViewById(R.id.adm_vk_layout);
                                        linearLayout.setVisibility(View.VISIBLE);
                                        textView.setText(ad.f);
                                        textView2.setText(ad.h);
                                        button.setText(ad.g);
                                        final O9.a_2 mediaView = new O9.a_2(baseActivity);
                                        // A single dimension gives both width and height, so the
                                        // media view is square.
                                        final int dimensionPixelSize = baseActivity.getResources().getDimensionPixelSize(2131165269);
                                        linearLayout.addView(mediaView, new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
                                        // The title, description, button and media view are the
                                        // four views handed to c() together with the item.
                                        final ArrayList<View> list = new ArrayList<View>();
                                        list.add(textView);
                                        list.add(textView2);
                                        list.add(button);
                                        list.add(mediaView);
                                        // c() gets the item while it still has no parent, before
                                        // it is placed in the wrapper.
                                        VkNativeBannerVideoAdapter.this.nativeBanner.c(inflate, list);
                                        // Each onLoad inflates its own wrapper, and the item is
                                        // added as its child.
                                        bannerView = LayoutInflater.from(baseActivity).inflate(VkNativeBannerVideoAdapter.this.rootLayoutId, null);
                                        ((LinearLayout)bannerView.findViewById(R.id.adm_vk_root_layout)).addView(inflate);
                                    }
                                } catch (Throwable tr) {
                                    CallbackHandler.one().reportError(tr);
                                }
                            }
                        }
                        // The listener is called after the lock is released, whichever way
                        // building went.
                        if (bannerMediationListener != null) {
                            if (bannerView != null) {
                                // The wrapper is reported with network "VK", type "NB" and the
                                // slot id, the same tags as the non-video adapter.
                                bannerMediationListener.onAdLoaded(baseActivity, bannerView, new AdInfo("VK", "NB", slotId));
                                CallbackHandler.one().recordBrandSearch("VKNativeBanner:onLoad");
                                return;
                            }
                            // Covers a prior destroy, empty texts or an exception while building.
                            bannerMediationListener.onAdLoadFailed(baseActivity, new MainGoalListener("VKNativeBanner:getAdView failed", 1));
                        }
                    }

                    @Override
                    public void onNoAd(J9.c_2 adError, M9.b_2 promoVideoParam) {
                        if (bannerMediationListener != null) {
                            // The error's a and b fields are joined into the failure text.
                            bannerMediationListener.onAdLoadFailed(baseActivity, new MainGoalListener("VKNativeBanner:onNoAd errorCode:" + ((F1_2) adError).a + " " + ((F1_2) adError).b, 1));
                        }
                        CallbackHandler.one().recordBrandSearch("VKNativeBanner:onNoAd errorCode:" + ((F1_2) adError).a + " " + ((F1_2) adError).b);
                    }

                    @Override
                    public void onShow(M9.b_2 promoVideoParam) {
                        CallbackHandler.one().recordBrandSearch("VKNativeBanner:onShow");
                        if (bannerMediationListener != null) {
                            bannerMediationListener.onAdShown(baseActivity);
                        }
                    }

                    // Video play, pause and complete events are only logged, not passed to the
                    // mediation listener.
                    @Override
                    public void onVideoPlay(M9.b_2 promoVideoParam) {
                        CallbackHandler.one().recordBrandSearch("VKNativeBanner:onVideoPlay");
                    }

                    @Override
                    public void onVideoPause(M9.b_2 promoVideoParam) {
                        CallbackHandler.one().recordBrandSearch("VKNativeBanner:onVideoPause");
                    }

                    @Override
                    public void onVideoComplete(M9.b_2 promoVideoParam) {
                        CallbackHandler.one().recordBrandSearch("VKNativeBanner:onVideoComplete");
                    }

                    // The click is logged before the listener is told, the reverse of the order in
                    // onNoAd.
                    @Override
                    public void onClick(M9.b_2 promoVideoParam) {
                        CallbackHandler.one().recordBrandSearch("VKNativeBanner:onClick");
                        if (bannerMediationListener != null) {
                            bannerMediationListener.onAdClicked(baseActivity, new AdInfo("VK", "NB", slotId));
                        }
                    }
                };
                // b() is called only after the ad's settings and callbacks are in place.
                this.nativeBanner.b();
            } catch (Throwable t) {
                ((BannerMediation.Listener)listener).onAdLoadFailed(activity, new MainGoalListener("VKNativeBanner:load exception, please check log", 1));
                // Every exception thrown during set-up is reported here, after the listener has
                // been sent the load failure.
                CallbackHandler.one().reportError(t);
            }
            // Returns after set-up whether it succeeded or failed, so only missing inputs reach
            // the code below.
            return;
        }
        // A null listener cannot be told of the failure, so an exception is thrown instead.
        if (listener == null) {
            throw new IllegalArgumentException("VKNativeBanner:Please check MediationListener is right.");
        }
        ((BannerMediation.Listener)listener).onAdLoadFailed(activity, new MainGoalListener("VKNativeBanner:Please check params is right.", 1));
    }
}
