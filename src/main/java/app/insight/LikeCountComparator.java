/*
 * Passes the two counts to a null-safe compare in swapped order, so larger counts come first. Any
 * element that is not an InsightLike throws ClassCastException.
 */
package app.insight;

import app.audio.AdWaterfallHelper;

import model.InsightLike;

import java.util.Comparator;

public final class LikeCountComparator<T> implements Comparator {
    // sorts in descending order
    @Override
    public final int compare(Object a, Object b) {
        return AdWaterfallHelper.compareNullSafe(((InsightLike)b).count, ((InsightLike)a).count);
    }
}
