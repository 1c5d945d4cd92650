package ads.view;

import java.util.ArrayList;

/**
 * A native ad: its cards, or the sections that hold other ads, the banner it shows and the time it
 * was received.
 */
public class NativeAdItem extends AdItem {
    public final ArrayList<NativeAdCards> cards = new ArrayList<>();
    public AdSectionList sectionList;
    public Banner banner;
    public long timestamp = System.currentTimeMillis();

    public ArrayList<NativeAdCards> getCards() {
        return cards;
    }

    /** The banner of the ad: its id and its image settings. */
    public static class Banner {
        public String bannerId;
        public com.my.target.l_2 config;
    }
}
