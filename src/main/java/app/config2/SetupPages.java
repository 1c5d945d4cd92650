/*
 * Builds a set of fixed static tables when the class is first initialized, and never changes them
 * afterwards. It holds a summary string passed through UrlUtils.addPrefix, four theme ints, a map
 * from keys 1 to 28 to int values, a typed view of that same map, and three IconTextItem rows.
 */
package app.config2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import kotlin.Pair;

import app.strings.NetUtils;

import app.model2.IconTextItem;

import app.core.UrlUtils;

public final class SetupPages {

    /**
     * Typed as Object because it receives the result of MapsKt.mapOf directly; callers that need
     * lookups should use stepResIds.
     */
    public static final Object stepList;
    /** The description of each plan day, by day number. */
    @SuppressWarnings("unchecked")
    public static final java.util.Map<Integer, Integer> stepResIds;

    /**
     * Keeps its four values in the order they are listed.
     */
    public static final List<Integer> themeIds;

    /**
     * A compile-time constant, so the compiler copies its value into the code that uses it and
     * reading it does not run the static block; after changing it, recompile those callers.
     */
    public static final int titleRes = 2132018516;

    public static final List<IconTextItem> features;

    public static final String summary;

    static {
        // Runs before every other assignment in this block.
        summary = UrlUtils.addPrefix(NetUtils.decodeString("", ""));

        // Kotlin's listOf gives a read-only list, so callers cannot add or remove themes.
        themeIds = CollectionsKt.listOf(new Integer[]{
                2132018512,
                2132018513,
                2132018514,
                2132018515
        });

        // Kotlin's mapOf keeps the listed order, and if a key appears twice the later pair wins.
        // The keys run without gaps from 1 to 28, so get(0) or get(29) returns null. The values do
        // not rise with the keys: get(10) returns 2132018478, which is lower than the value for
        // key 1, so a value cannot be worked out from its key.
        stepList = MapsKt.mapOf(new Pair[]{
                new Pair(Integer.valueOf(1), Integer.valueOf(2132018488)),
                new Pair(Integer.valueOf(2), Integer.valueOf(2132018498)),
                new Pair(Integer.valueOf(3), Integer.valueOf(2132018499)),
                new Pair(Integer.valueOf(4), Integer.valueOf(2132018500)),
                new Pair(Integer.valueOf(5), Integer.valueOf(2132018501)),
                new Pair(Integer.valueOf(6), Integer.valueOf(2132018502)),
                new Pair(Integer.valueOf(7), Integer.valueOf(2132018503)),
                new Pair(Integer.valueOf(8), Integer.valueOf(2132018504)),
                new Pair(Integer.valueOf(9), Integer.valueOf(2132018505)),
                new Pair(Integer.valueOf(10), Integer.valueOf(2132018478)),
                new Pair(Integer.valueOf(11), Integer.valueOf(2132018479)),
                new Pair(Integer.valueOf(12), Integer.valueOf(2132018480)),
                new Pair(Integer.valueOf(13), Integer.valueOf(2132018481)),
                new Pair(Integer.valueOf(14), Integer.valueOf(2132018482)),
                new Pair(Integer.valueOf(15), Integer.valueOf(2132018483)),
                new Pair(Integer.valueOf(16), Integer.valueOf(2132018484)),
                new Pair(Integer.valueOf(17), Integer.valueOf(2132018485)),
                new Pair(Integer.valueOf(18), Integer.valueOf(2132018486)),
                new Pair(Integer.valueOf(19), Integer.valueOf(2132018487)),
                new Pair(Integer.valueOf(20), Integer.valueOf(2132018489)),
                new Pair(Integer.valueOf(21), Integer.valueOf(2132018490)),
                new Pair(Integer.valueOf(22), Integer.valueOf(2132018491)),
                new Pair(Integer.valueOf(23), Integer.valueOf(2132018492)),
                new Pair(Integer.valueOf(24), Integer.valueOf(2132018493)),
                new Pair(Integer.valueOf(25), Integer.valueOf(2132018494)),
                new Pair(Integer.valueOf(26), Integer.valueOf(2132018495)),
                new Pair(Integer.valueOf(27), Integer.valueOf(2132018496)),
                new Pair(Integer.valueOf(28), Integer.valueOf(2132018497))
        });
        // The cast is unchecked and creates no copy, so stepList and stepResIds point to one and
        // the same map.
        stepResIds = (java.util.Map<Integer, Integer>) stepList;

        // The middle arguments 2131232069 to 2131232071 match those in WizardPages; the first and
        // last arguments differ for each row.
        features = CollectionsKt.listOf(new IconTextItem[]{
                // Feature 1
                new IconTextItem(2132018509, 2131232069, 2132018506),
                // Feature 2
                new IconTextItem(2132018510, 2131232070, 2132018507),
                // Feature 3
                new IconTextItem(2132018511, 2131232071, 2132018508)
        });
    }
}
