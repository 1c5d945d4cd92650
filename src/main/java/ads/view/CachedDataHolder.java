/*
 * Holds one mutable snapshot, null until set, whose Snapshot pairs a HashMap of values with a long
 * timestamp.
 */
package ads.view;

import java.util.HashMap;

public final class CachedDataHolder extends RecentItemClickListener {

    public Snapshot snapshot;

    public static final class Snapshot {

        public final HashMap values;
        public final long timestamp;

        public Snapshot(HashMap values, long timestamp) {
            this.values = values;
            this.timestamp = timestamp;
        }
    }
}
