/*
 * Performs the one-time remote explore config fetch. A check-and-set on ExploreData.initialized
 * lets only the first run continue. That run waits for local initialization to finish through
 * initLatch and gets the current version from loadRemoteConfig. It then attaches an
 * ExploreConfigFetcher, wrapping a ConfigFetchListener, to the remote config provider's fetch
 * task. If setting up the fetch throws, the listener is called directly with an empty string.
 */
package app.explore;

import app.remoteconfig.RemoteConfigProvider;

import app.explore2.ConfigFetchListener;
import app.explore2.ExploreConfigFetcher;
import app.explore2.ExploreLayoutHelper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public final class ExploreFetchTask implements Runnable {
    public final AppCompatActivity app;

    public ExploreFetchTask(AppCompatActivity app) {
        this.app = app;
    }

    @Override
    public final void run() {
        boolean first;
        // Reading and setting the flag under one lock means only a single concurrent run sees
        // first as true.
        synchronized (ExploreFetchTask.class) {
            first = !ExploreData.initialized;
            ExploreData.initialized = true;
        }
        if (first) {
            ExploreData.initialized = true;
            try {
                if (ExploreData.initLatch != null) {
                    // Waiting here means the fetch starts only after ExploreInitTask has stored
                    // its config and read the cache.
                    ExploreData.initLatch.await();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String service = ExploreData.serviceConfig;
            int currentVersion = ExploreLayoutHelper.loadRemoteConfig(app, service);
            Context appContext = app.getApplicationContext();

            ExploreFetchCallback callback = new ExploreFetchCallback();
            ConfigFetchListener listener = new ConfigFetchListener(callback, appContext,
                    currentVersion);
            try {
                ExploreConfigFetcher fetchOnCompleteListener = new ExploreConfigFetcher(appContext, listener);
                RemoteConfigProvider.getInstance().fetchTask().addOnCompleteListener(
                        fetchOnCompleteListener);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
                String msg = ignored.getMessage();
                // Any failure to register the fetch falls back to the success path, so the
                // listener still runs.
                listener.onSuccess("");
            }
        }
    }

    public static final class ExploreFetchCallback implements FetchCallback {
    }
}
