package ads.view;

import java.util.ArrayList;

import tracking.Tracker;

/** One card of a native ad, with the trackers of its impressions and its event key. */
public class NativeAdCards {
    public Tracker primaryTracker;
    public Tracker secondaryTracker;
    public Tracker extraTracker;
    public com.my.target.l_2 viewableBanner;
    public EventKey eventKey;
    public SessionData omSession;
    public final ArrayList<CosmeticListFragment> banners = new ArrayList<>();

    public ArrayList<CosmeticListFragment> getBanners() {
        return banners;
    }
}
