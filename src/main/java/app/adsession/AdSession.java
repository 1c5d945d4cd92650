/*
 * Loads a full-screen ad by walking the RequestList from index 0. Each entry's key is a class
 * name, which is instantiated by reflection as an InterstitialAdapter and asked to load with a
 * Listener. A failure destroys that adapter and resumes the walk, and a success stores the adapter
 * in ad for show. If the entries run out, onAdFailed is reported. Events reach the caller only
 * when the list's listener is an AdEventListener.
 */
package app.adsession;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import adapter.AdContainer;
import adapter.InterstitialAdapter;
import app.adevents.AdEventListener;
import app.adsettings.AdLoadOptions;
import app.ui4.MainGoalListener;
import mediation.InterstitialMediation;
import model.AdEntry;
import model.AdInfo;
import request.RequestList;

/**
 * One load of a full-screen ad: tries the requests of the list in waterfall order, each with the
 * adapter class its entry names, keeps the first that loads and tells the list's listener.
 */
public final class AdSession {
    /** The adapter whose ad has loaded, if any. */
    public InterstitialAdapter ad;
    /** Told what happens to the ad. */
    public AdEventListener listener;
    /** The requests still to be tried. */
    public RequestList adRequest;
    public AdLoadOptions options;
    /**
     * Index of the next entry to try; it only moves forward within one load.
     */
    private int next;
    /**
     * The most recent adapter error, which is reported if the list runs out.
     */
    private MainGoalListener lastError;

    public void load(Activity activity, RequestList requests, AdLoadOptions options) {
        this.adRequest = requests;
        this.options = options;
        this.listener = requests.getListener() instanceof AdEventListener ? (AdEventListener) requests.getListener() : null;
        this.next = 0;
        loadNext(activity);
    }

    private void loadNext(Activity activity) {
        ArrayList<AdEntry> requests = this.adRequest;
        // Entries whose class can't be made are skipped. The first adapter that is made starts
        // loading and the method returns, and the next step comes from the Listener. For the list
        // [missing, B, C], B loads, and if B fails, C is tried.
        while (requests != null && next < requests.size()) {
            AdEntry entry = requests.get(next++);
            InterstitialAdapter adapter = create(entry.key);
            if (adapter == null) {
                continue;
            }
            adapter.load(activity, entry, new Listener(activity, adapter));
            return;
        }
        AdEventListener l = this.listener;
        if (l != null) {
            // An empty list, or one where no class could be made, has no adapter error and gets a
            // generic one with code 1.
            l.onAdFailed(lastError != null ? lastError : new MainGoalListener("no ad", 1));
        }
    }

    private static InterstitialAdapter create(String className) {
        try {
            // Needs a no-argument constructor. Any Throwable, such as a missing class, yields
            // null, and so does a class that isn't an InterstitialAdapter.
            Object adapter = Class.forName(className).getDeclaredConstructor().newInstance();
            return adapter instanceof InterstitialAdapter ? (InterstitialAdapter) adapter : null;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Shows the loaded ad; tells whether it could be shown. */
    public boolean show(Activity activity) {
        InterstitialAdapter loaded = this.ad;
        if (activity == null || loaded == null || !loaded.isLoaded()) {
            return false;
        }
        loaded.show(activity, shown -> {
            // An ad that could not be shown is reported to the listener as closed.
            if (!shown && listener != null) {
                listener.onAdClosed(activity);
            }
        });
        return true;
    }

    /** Hears one adapter's load and hands the result on. */
    private final class Listener implements InterstitialMediation.Listener {
        private final Activity activity;
        private final InterstitialAdapter adapter;

        Listener(Activity activity, InterstitialAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        @Override
        public void onAdLoaded(Context context, View adView, AdInfo adInfo) {
            ad = adapter;
            if (listener != null) {
                listener.onAdLoaded(adInfo);
            }
        }

        @Override
        public void onAdLoadFailed(Context context, MainGoalListener error) {
            lastError = error;
            // The failed adapter is destroyed before the next one is tried.
            adapter.destroy(activity);
            loadNext(activity);
        }

        @Override
        public void onAdShown(Context context) {
        }

        @Override
        public void onAdClicked(Context context, AdInfo adInfo) {
            if (listener != null) {
                listener.onAdClicked(adInfo);
            }
        }

        @Override
        public void onAdClosed(Context context) {
            if (listener != null) {
                listener.onAdClosed(context);
            }
        }
    }
}
