/*
 * Opening comes before logging, so the event is recorded even if nothing could be opened.
 */
package app.cosmetics.list;

import android.view.View;

import app.core.EventLogger;
import app.core.AppUtils;
import app.core.ThrottledViewClick;
import app.strings.NetUtils;

/**
 * Opens the clicked card's target and logs the click together with its label.
 */
public final class TrackedClickListener extends ThrottledViewClick {
    public final String label;
    public final CardListAdapter host;
    public final CardListAdapter.CardHolder holder;
    public final String key;

    public TrackedClickListener(CardListAdapter host, String key, CardListAdapter.CardHolder holder, String label) {
        this.host = host;
        this.key = key;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onThrottledClick(View v) {
        // key is passed to AppUtils.openUrl together with the adapter's activity.
        AppUtils.openUrl(host.getActivity(), key);
        // The logged value joins the adapter's click source and this card's label with an
        // underscore, so source "home" and label "sale" give "home_sale".
        EventLogger.logEvent(holder.itemView.getContext(), NetUtils.decodeString("", ""), "" + host.getClickFrom() + "_" + label);
    }
}
