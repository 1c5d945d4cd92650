/*
 * Activates the primary, secondary and viewable-banner trackers on each card of a native ad and
 * registers the cards with the shared PhotoAnalysisException.instance. Trackers that are collected
 * go to one com.my.target.a_2 created by its static a factory. Card banners and OM sessions are
 * not used here. An ad without cards falls back to its section list, and NO_SECTIONS is reported
 * when that list is missing or empty.
 */
package ads.view;

import android.content.Context;

import java.util.ArrayList;

import tracking.Tracker;

public final class ImpressionProcessor extends AdProcessor {

    public final PhotoAnalysisException tracker = PhotoAnalysisException.instance;

    @Override
    public final AdItem trackImpressions(AdItem safeAd, SlotSettings settings, SelectionListener listener, Context context) {

        NativeAdItem ad = (NativeAdItem) safeAd;
        ArrayList<NativeAdCards> cardsList = ad.getCards();
        if (cardsList.isEmpty()) {
            AdSectionList section = ad.sectionList;
            if (section != null) {
                ArrayList<SectionEntry> child = section.entries;
                if (!child.isEmpty()) {
                    // register the cards of valid child sections
                    for (int i = 0, childCount = child.size(); i < childCount; i++) {

                        SectionEntry section1 = child.get(i);

                        if (!section1.isValid()) {
                            continue;
                        }

                        AdItem ad1 = section1.item;
                        if (ad1 instanceof NativeAdItem) {
                            NativeAdItem ad2 = (NativeAdItem) ad1;
                            // Each child's cards are registered with that child's own timestamp.
                            tracker.register(ad2.getCards(), ad2.timestamp);
                        }
                    }
                    return ad;
                }
            }

            listener.onError(AdError.NO_SECTIONS);
            return null;
        }

        ArrayList<Tracker> trackers = new ArrayList<>();
        int refererCase = settings.trackingMode;
        // Only modes 0 and 1 collect the activated trackers, while every mode activates them.
        // Example: mode 2 activates primary and secondary but collects only extra trackers.
        boolean embeddedViewability = refererCase == 0 || refererCase == 1;
        tracker.register(cardsList, ad.timestamp);
        for (NativeAdCards card: cardsList) {
            Tracker impressionTracker = card.primaryTracker;
            if(impressionTracker != null){
                impressionTracker.activate();
                if(embeddedViewability){
                    trackers.add(impressionTracker);
                }
            }
            impressionTracker = card.secondaryTracker;
            if(impressionTracker != null){
                impressionTracker.activate();
                if(embeddedViewability){
                    trackers.add(impressionTracker);
                }
            }
            com.my.target.l_2 viewableBanner = card.viewableBanner;
            if(viewableBanner != null){
                impressionTracker = viewableBanner.a;
                impressionTracker.activate();
                if(embeddedViewability){
                    trackers.add(impressionTracker);
                }
            }
            impressionTracker = card.extraTracker;
            if(impressionTracker != null){
                // extraTracker is collected whatever the mode and is not activated.
                trackers.add(impressionTracker);
            }
        }

        // Nothing is handed on when no tracker was collected.
        if(trackers.size() > 0){
            com.my.target.a_2 impressionTracker = com.my.target.a_2.a(trackers);
            impressionTracker.c = settings.trackingData;
            impressionTracker.d = null;
            impressionTracker.d(context);
        }

        return ad;
    }
}
