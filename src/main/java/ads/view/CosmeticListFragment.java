package ads.view;

import tracking.Tracker;

/** A banner shown on a native ad card, with the tracker of its impression. */
public class CosmeticListFragment {
    public Tracker tracker;
}
