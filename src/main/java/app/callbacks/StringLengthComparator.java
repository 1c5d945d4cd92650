/*
 * Each comparison resolves both resource ids through the CosmeticDetailActivity's getString and
 * passes the two lengths to AdWaterfallHelper.compareNullSafe, so the order follows the resolved
 * text and not the ids.
 */
package app.callbacks;

import android.content.Context;

import app.audio.AdWaterfallHelper;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;

import java.util.Comparator;

// Orders pairs by the length of the string resource held as their second value.
public final class StringLengthComparator implements Comparator
{
    public final CosmeticDetailActivity context;

    public StringLengthComparator(CosmeticDetailActivity context)
    {
        this.context = context;
    }

    @Override
    public final int compare(Object o1, Object o2)
    {
        // Both operands must be kotlin.Pair values with a Number second. For example, ids
        // resolving to Oil and Retinol compare as 3 against 7.
        int e1 = ((Number) ((kotlin.Pair) o1).getSecond()).intValue();
        Context context = this.context;
        return AdWaterfallHelper.compareNullSafe(context
                        .getString(e1)
                        .length(),
                context.getString(((Number) ((kotlin.Pair) o2).getSecond()).intValue())
                        .length());
    }
}
