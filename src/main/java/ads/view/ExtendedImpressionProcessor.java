/*
 * Prepares a native ad's cards for impression tracking. It registers the cards with the shared
 * PhotoAnalysisException.instance and activates each card's primary, secondary, banner and
 * viewable-banner trackers. Depending on trackingMode, it collects trackers keyed by the card's
 * EventKey into a viewability list and an OM list. Each non-empty list is handed to its own
 * com.my.target object together with the context. An ad with no cards falls back to its section
 * list. When that list is missing or empty, the processor reports NO_SECTIONS.
 */
package ads.view;

import android.content.Context;

import java.util.ArrayList;

import tracking.SessionTracker;
import tracking.Tracker;

public final class ExtendedImpressionProcessor extends AdProcessor {

    public final PhotoAnalysisException tracker = PhotoAnalysisException.instance;

    @Override
    public final AdItem trackImpressions(AdItem safeAd, SlotSettings settings, SelectionListener listener, Context context) {

        // The cast requires a NativeAdItem, and any other AdItem throws ClassCastException.
        NativeAdItem ad = (NativeAdItem) safeAd;
        ArrayList<NativeAdCards> cardsList = ad.getCards();
        if (cardsList.isEmpty()) {
            AdSectionList section = ad.sectionList;
            if (section != null) {
                ArrayList<SectionEntry> child = section.entries;
                if (!child.isEmpty()) {
                    // register the cards of valid child sections
                    long timestamp = ad.timestamp;
                    // Each child's cards are registered with the parent ad's timestamp. No tracker
                    // is activated or collected on this path.
                    for (int i = 0, childCount = child.size(); i < childCount; i++) {

                        SectionEntry section1 = child.get(i);

                        if (!section1.isValid()) {
                            continue;
                        }

                        AdItem ad1 = section1.item;
                        if (ad1 instanceof NativeAdItem) {
                            NativeAdItem ad2 = (NativeAdItem) ad1;
                            tracker.register(ad2.getCards(), timestamp);
                        }
                    }
                    return ad;
                }
            }

            // Reached when there is no section list or it has no entries. The listener is notified
            // and null is returned.
            listener.onError(AdError.NO_SECTIONS);
            return null;
        }

        ArrayList<KeyedTracker> impressionTrackers = new ArrayList<>();
        ArrayList<KeyedTracker> om_trackers = new ArrayList<>();
        // Mode 0 fills both lists, mode 1 only the viewability list and mode 2 only the OM list.
        // Any other value fills neither, except for extraTracker below.
        int refererCase = settings.trackingMode;
        boolean embeddedViewability = refererCase == 0 || refererCase == 1;
        tracker.register(cardsList, ad.timestamp);
        for (NativeAdCards card: cardsList) {
            EventKey eventKey = card.eventKey;
            SessionData omSession = card.omSession;
            if (omSession != null) {
                SessionTracker omTracker = (SessionTracker) omSession.tracker;
                if (omTracker != null) {
                    // OM trackers are collected only while they are active.
                    if ((refererCase == 0 || refererCase == 2) && omTracker.active) {
                        om_trackers.add(new KeyedTracker(omTracker, eventKey));
                    }
                }
            }

            Tracker impressionTracker = card.primaryTracker;
            if(impressionTracker != null){
                // Activation happens in every mode. The mode only decides whether the tracker is
                // also collected.
                impressionTracker.activate();
                if(embeddedViewability){
                    impressionTrackers.add(new KeyedTracker(impressionTracker, eventKey));
                }
            }
            impressionTracker = card.secondaryTracker;
            if(impressionTracker != null){
                impressionTracker.activate();
                if(embeddedViewability){
                    impressionTrackers.add(new KeyedTracker(impressionTracker, eventKey));
                }
            }
            for (CosmeticListFragment banner: card.getBanners()) {
                impressionTracker = banner.tracker;
                if(impressionTracker != null){
                    impressionTracker.activate();
                    if(embeddedViewability){
                        impressionTrackers.add(new KeyedTracker(impressionTracker, eventKey));
                    }
                }
            }
            com.my.target.l_2 viewableBanner = card.viewableBanner;
            if(viewableBanner != null){
                impressionTracker = viewableBanner.a;
                impressionTracker.activate();
                if(embeddedViewability){
                    impressionTrackers.add(new KeyedTracker(impressionTracker, eventKey));
                }
            }
            impressionTracker = card.extraTracker;
            if(impressionTracker != null){
                // extraTracker is collected in every mode and is not activated here.
                impressionTrackers.add(new KeyedTracker(impressionTracker, eventKey));
            }
        }

        // Built only for a non-empty list. It receives the slot's tracking data, has d set to
        // null, and is then called with the context.
        if(impressionTrackers.size() > 0){
            com.my.target.a_2 viewabilityTracker = new com.my.target.a_2(impressionTrackers);
            viewabilityTracker.c = settings.trackingData;
            viewabilityTracker.d = null;
            viewabilityTracker.d(context);
        }

        // OM trackers get a separate A0_2 instance, built only when at least one was collected.
        if(om_trackers.size() > 0){
            com.my.target.A0_2 omTracker = new com.my.target.A0_2(om_trackers);
            omTracker.a(context);
        }

        return ad;
    }
}
