/*
 * Holds one process-wide reward ad session and the flags the listener and unlock controller share:
 * shown state, load time and test-source marker. release destroys the ad and resets the flags.
 * isValid answers whether a loaded ad is still inside its expiry window and releases it when it is
 * not.
 */
package app.ads3;

import android.app.Activity;

import ads.AdConfig2;
import app.adsession.AdSession;
import app.strings.NetUtils;

public final class RewardAdManager {
    public static RewardAdManager instance;
    public AdSession adSession;
    public UnlockAdCallback callback;
    public boolean loaded;
    public long loadTime;
    public long lastShown;
    public boolean showing;
    public boolean testMode;

    static {
        NetUtils.decodeString("", "");
    }

    /**
     * Lazily creates the single instance on first call, without synchronization.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
            instance.testMode = false;
        }
        return instance;
    }

    /**
     * Clears the session links before dropping it, and resets the flags even with no session;
     * exceptions are printed and swallowed.
     */
    public final void release(Activity activity) {
        try {
            if (this.adSession != null) {
                NetUtils.decodeString("", "");
                NetUtils.decodeString("", "");
                AdSession session = this.adSession;
                if (session.ad != null) {
                    session.ad.destroy(activity);
                }
                session.listener = null;
                session.adRequest = null;
                this.adSession = null;
            }
            this.loaded = false;
            this.loadTime = 0L;
            this.testMode = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isValid(Activity activity) {
        // A missing session or ad is simply not loaded and is not released.
        boolean isLoaded = (this.adSession == null || this.adSession.ad == null) ? false : this.adSession.ad.isLoaded();
        if (isLoaded) {
            // A loaded ad expires after the configured time and is released.
            if (System.currentTimeMillis() - this.loadTime <= AdConfig2.getExpiryMillis(activity)) {
                return true;
            }
            // For example, an expiry of 60,000 ms and an ad loaded 60,500 ms ago lead here: the ad
            // is released and false returned.
            release(activity);
            NetUtils.decodeString("", "");
            NetUtils.decodeString("", "");
        }
        return false;
    }
}
