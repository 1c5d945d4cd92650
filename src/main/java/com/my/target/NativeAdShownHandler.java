/*
 * Reacts to viewability callbacks for a native ad card held in cardHolder. Every onViewable call
 * refreshes the engine's CTA fragment, but only the first, gated by engine.shown, records visible
 * card numbers and notifies the NativeAd listener. onVisibilityChanged forwards visibility only
 * for view type 1 and stops tracking once the holder's view is gone. Both callbacks act only while
 * cardHolder.viewHolder still supplies a view.
 */
package com.my.target;

import ads.DebugLogger;
import nativeads.NativeAd;
import views.AdContainerView;

import android.view.View;

import java.lang.ref.Reference;

public final class NativeAdShownHandler extends ViewabilityState.WorkoutHolder {
    /**
     * Shared with the engine; the view holder, view type and engine are all read through it on
     * every callback.
     */
    public final NativeCardHolder cardHolder;

    public NativeAdShownHandler(NativeCardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    /**
     * Does nothing when the card no longer has a view holder or its view is null.
     */
    @Override
    public final void onViewable() {
        NativeCardHolder currentCard = cardHolder;

        AdViewHolder viewHolder = currentCard.viewHolder;
        View visibleHolderView;
        if (viewHolder != null) {
            visibleHolderView = viewHolder.getView();
        } else {
            visibleHolderView = null;
        }
        if (visibleHolderView != null) {
            NativeAdEngine engine = currentCard.engineHolder.engine;
            ResultFragment cta = engine.resultFragment;
            if (cta != null) {
                cta.update();
            }

            // The shown flag is set before tracking and notification, so the show work runs at
            // most once per engine even though onViewable may fire repeatedly.
            if (!engine.shown) {
                engine.shown = true;
                NativeCardHolder currentCard2 = engine.cardHolder;
                AdViewHolder cardViewHolder = currentCard2.viewHolder;

                int[] visibleCardNumbers = null;
                if (cardViewHolder != null) {
                    DetailFragment detailFragment = null;
                    // View type 2 takes the card view from a Reference, whose get() may return
                    // null. View type 3 searches the container view. Any other type yields no card
                    // numbers.
                    int currentViewType = currentCard2.viewType;
                    if (currentViewType == 2) {
                        Reference cardViewRef = cardViewHolder.cardViewRef;
                        if (cardViewRef != null) {
                            detailFragment = (DetailFragment) cardViewRef.get();
                        }
                    } else if (currentViewType == 3) {
                        AdContainerView containerView = cardViewHolder.getContainerView();
                        if (containerView != null) {
                            detailFragment = currentCard2.findCardView(containerView);
                        }
                    }
                    if (detailFragment != null) {
                        visibleCardNumbers =
                                detailFragment
                                        .getVisibleCardNumbers();
                    }
                }

                // Visible cards are tracked only when a card view was found, but the onShow
                // notification below still happens either way.
                if (visibleCardNumbers != null) {
                    engine.trackVisibleCards(visibleCardNumbers,
                            visibleHolderView.getContext());
                }

                NativeAd nativeBanner = engine.nativeAd;
                NativeAd.Listener listener = nativeBanner.listener;
                StringBuilder stringBuilder = new StringBuilder("NativeAdEngine: Ad shown, banner id = ");
                DebugLogger.log(engine.banner.id, null, stringBuilder);
                if (listener != null) {
                    listener.onShow(nativeBanner);
                }
            }
        }
    }

    /**
     * A holder whose view is gone ends tracking; visibility changes are forwarded only for view
     * type 1.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        NativeCardHolder lytAdView = cardHolder;

        AdViewHolder viewHolder = lytAdView.viewHolder;
        if (viewHolder != null && viewHolder.getView() != null) {
            if (lytAdView.viewType == 1) {
                lytAdView.handleVisibility(visible);
            }
        } else {
            lytAdView.stopTracking();
        }
    }
}
