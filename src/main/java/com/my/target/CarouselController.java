/*
 * Tracks which carousel cards are seen. At construction it records a show statistic for each card
 * currently visible and keeps those cards; a nested listener then maps appear and disappear
 * positions to them, forwarding each to an optional external listener and to the holder's
 * visibility tracking.
 */
package com.my.target;

import ads.view.AdBanner;
import ads.AdCard;
import ads.AdStatistics;

import java.util.ArrayList;

public final class CarouselController {

    /**
     * Holds only the cards visible at construction, in that order, so callback positions index
     * this list rather than the constructor's argument.
     */
    public final ArrayList<AdBanner> cards = new ArrayList<>();
    public final NativeAdHolder carousel;

    public ProfileObserver.Listener listener;

    public final class CarouselListener implements NativeAdHolder.CarouselEventListener {

        @Override
        public void onAppear(int position) {
            // Out-of-range positions are ignored instead of throwing.
            if(position >= cards.size() || position < 0)
                return;

            AdBanner card = cards.get(position);

            ProfileObserver.Listener listener = CarouselController.this.listener;
            NativeAdHolder holder = carousel;
            if(listener != null) {
                listener.onAppear(holder.getView().getContext(), card);
            }
            holder.ensureVisibleTracking(card);
        }

        @Override
        public void onDisappear(int position) {
            if(position >= cards.size() || position < 0)
                return;

            AdBanner card = cards.get(position);

            ProfileObserver.Listener listener = CarouselController.this.listener;
            NativeAdHolder holder = carousel;
            if(listener != null) {
                listener.onDisappear(holder.getView().getContext(), card);
            }
            holder.ensureVisibleTracking(card);
        }

    }

    public CarouselController(ArrayList cards, NativeAdHolder holder) {
        carousel = holder;
        holder.setCarouselListener(new CarouselListener());

        for(int index : holder.getNumbersOfCurrentShowingCards()) {

            // Indices beyond the given list are skipped; each remaining card gets one show
            // statistic.
            if (index >= cards.size() || index < 0)
                continue;

            AdBanner card = (AdCard) cards.get(index);
            this.cards.add(card);
            AdStatistics.track(card.stats, "show", 1, holder.getView().getContext());

        }
    }

}
