/*
 * Process-wide map from InsightKey strings to long arrays, created lazily by InstanceHolder using
 * double-checked locking on the volatile instance field. Each setCacheData call copies one JSON
 * array into a new long array and replaces the entry for that key.
 */
package app.insight;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LongArrayCache {

    public LinkedHashMap cache;

    public static volatile LongArrayCache instance;

    public static final LongArrayCache.InstanceHolder instanceHolder = new LongArrayCache.InstanceHolder();

    public final void setCacheData(JSONObject content, InsightKey key) {
        Object value = content.opt(key.key);
        Object candidate;
        // Any value that is not a JSON array, including a missing key, leaves candidate null and
        // skips the update.
        if (value instanceof JSONArray) {
            candidate = value;
        } else {
            candidate = null;
        }

        JSONArray arr = (JSONArray)candidate;
        long[] ids;
        if (arr != null) {
            ids = new long[arr.length()];

            for(int i = 0; i < arr.length(); ++i) {
                // optLong yields 0 for an element it cannot read as a number, so [4, "x", 9]
                // becomes {4, 0, 9}.
                ids[i] = arr.optLong(i);
            }

            this.cache.put(key.key, ids);
        }
    }

    public static final class InstanceHolder {
        public final LongArrayCache getInstance() {
            LongArrayCache cacheInstance;
            if ((cacheInstance = LongArrayCache.instance) == null) {
                synchronized(this) {
                    if ((cacheInstance = LongArrayCache.instance) == null) {
                        cacheInstance = new LongArrayCache();
                        // The map is assigned before the volatile write publishes the instance, so
                        // no thread can see the instance with a null cache.
                        cacheInstance.cache = new LinkedHashMap();
                        LongArrayCache.instance = cacheInstance;
                    }
                }
            }

            return cacheInstance;
        }
    }
}
