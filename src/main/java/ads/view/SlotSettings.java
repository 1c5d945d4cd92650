package ads.view;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cache.CachedImage;
import stats.StatsTracker;

/**
 * Holds the settings of an ad slot and its cached images by key.
 */
public final class SlotSettings {

    public final Map slotsByKey;
    public final StatsTracker tracker = new StatsTracker();

    public int slotType;
    /** Which trackers an ad's impressions are sent with (0 to 2). */
    public int trackingMode;
    /** Handed to the impression trackers of this slot's ads. */
    public int trackingData;

    public boolean active = true;
    public boolean visible = true;

    public int position = 0;
    public final int defaultWidth = 360;
    public ViewMode sizeMode = ViewMode.DEFAULT;

    public volatile String key;

    public String placementName;

    public SlotSettings(int slotType, String slotKey) {
        this.slotsByKey = Collections.synchronizedMap(new HashMap<>());
        this.slotType = slotType;
        this.key = slotKey;
    }

    @Nullable
    public final CachedImage findItem(String slotKey) {
        slotKey = slotKey.toLowerCase();

        return (CachedImage) this.slotsByKey.get(slotKey);
    }
}
