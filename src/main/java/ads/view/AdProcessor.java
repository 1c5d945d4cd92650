package ads.view;

import android.content.Context;

/** One step that an ad goes through after its response was parsed; the ad as it is passes by default. */
public abstract class AdProcessor {

    public AdItem process(AdItem data, SlotSettings settings, SelectionListener listener, Context context) {
        return data;
    }

    public AdItem trackImpressions(AdItem data, SlotSettings settings, SelectionListener listener, Context context) {
        return process(data, settings, listener, context);
    }
}
