/*
 * Typed keys for entries in LongArrayCache. Each subclass wraps a string key and exposes one
 * shared DEFAULT instance, created when that subclass is first loaded. The three DEFAULTs select
 * the liked, viewed and finished id lists that CourseInitCoroutine reads from JSON.
 */
package app.insight;

import app.strings.NetUtils;

public abstract class InsightKey
{

    public InsightKey(String key) { this.key = key; }
    public final String key;

    public static final class LikedIdsKey extends InsightKey {


        public LikedIdsKey(String key) {
            super(key);
        }

        public static final LikedIdsKey DEFAULT = new LikedIdsKey( NetUtils.decodeString("",""));
    }


    public static final class ViewedIdsKey extends InsightKey {


        public ViewedIdsKey(String key) {
            super(key);
        }

        public static final ViewedIdsKey DEFAULT = new ViewedIdsKey( NetUtils.decodeString("",""));
    }

    public static final class FinishedIdsKey extends InsightKey {


        public FinishedIdsKey(String key) {
            super(key);
        }

        public static final FinishedIdsKey DEFAULT = new FinishedIdsKey( NetUtils.decodeString("",""));
    }
}
