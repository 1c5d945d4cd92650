/*
 * Builds fixed static tables in the same way as SetupPages, but with a map from keys 1 to 30 and
 * its own values. Every field is final and is set once in the static block, in this order:
 * summary, themeIds, stepList, stepResIds, features.
 */
package app.config2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.List;

import kotlin.Pair;

import app.strings.NetUtils;

import app.model2.IconTextItem;

import app.core.UrlUtils;

public final class WizardPages {

    /**
     * Set by the first statement of the static block.
     */
    public static final String summary;
    public static final List<Integer> themeIds;
    /**
     * A compile-time constant that is copied into the code using it, so reading it alone does not
     * run the static block.
     */
    public static final int titleRes         = 2132017667;
    public static final List<IconTextItem> features;
    /**
     * Typed as Object; use stepResIds for typed lookups of the same map.
     */
    public static final Object stepList;
    /** The description of each plan day, by day number. */
    @SuppressWarnings("unchecked")
    public static final java.util.Map<Integer, Integer> stepResIds;
    static {
        // The decoded text goes through UrlUtils.addPrefix before it is stored.
        summary = UrlUtils.addPrefix(NetUtils.decodeString("", ""));
        // A read-only list of four values, kept in the listed order.
        themeIds = CollectionsKt.listOf(new Integer[]{
                2132017663,
                2132017664,
                2132017665,
                2132017666
        });

        // The keys run without gaps from 1 to 30, and any other key returns null. The values are
        // not in key order: keys 10 to 19 get the lowest values, and key 30 gets 2132017648, which
        // comes after key 2's value of 2132017647.
        stepList = MapsKt.mapOf(new Pair[]{
                new Pair(Integer.valueOf(1), Integer.valueOf(2132017636)),
                new Pair(Integer.valueOf(2), Integer.valueOf(2132017647)),
                new Pair(Integer.valueOf(3), Integer.valueOf(2132017649)),
                new Pair(Integer.valueOf(4), Integer.valueOf(2132017650)),
                new Pair(Integer.valueOf(5), Integer.valueOf(2132017651)),
                new Pair(Integer.valueOf(6), Integer.valueOf(2132017652)),
                new Pair(Integer.valueOf(7), Integer.valueOf(2132017653)),
                new Pair(Integer.valueOf(8), Integer.valueOf(2132017654)),
                new Pair(Integer.valueOf(9), Integer.valueOf(2132017655)),
                new Pair(Integer.valueOf(10), Integer.valueOf(2132017626)),
                new Pair(Integer.valueOf(11), Integer.valueOf(2132017627)),
                new Pair(Integer.valueOf(12), Integer.valueOf(2132017628)),
                new Pair(Integer.valueOf(13), Integer.valueOf(2132017629)),
                new Pair(Integer.valueOf(14), Integer.valueOf(2132017630)),
                new Pair(Integer.valueOf(15), Integer.valueOf(2132017631)),
                new Pair(Integer.valueOf(16), Integer.valueOf(2132017632)),
                new Pair(Integer.valueOf(17), Integer.valueOf(2132017633)),
                new Pair(Integer.valueOf(18), Integer.valueOf(2132017634)),
                new Pair(Integer.valueOf(19), Integer.valueOf(2132017635)),
                new Pair(Integer.valueOf(20), Integer.valueOf(2132017637)),
                new Pair(Integer.valueOf(21), Integer.valueOf(2132017638)),
                new Pair(Integer.valueOf(22), Integer.valueOf(2132017639)),
                new Pair(Integer.valueOf(23), Integer.valueOf(2132017640)),
                new Pair(Integer.valueOf(24), Integer.valueOf(2132017641)),
                new Pair(Integer.valueOf(25), Integer.valueOf(2132017642)),
                new Pair(Integer.valueOf(26), Integer.valueOf(2132017643)),
                new Pair(Integer.valueOf(27), Integer.valueOf(2132017644)),
                new Pair(Integer.valueOf(28), Integer.valueOf(2132017645)),
                new Pair(Integer.valueOf(29), Integer.valueOf(2132017646)),
                new Pair(Integer.valueOf(30), Integer.valueOf(2132017648))
        });
        // An unchecked cast of the same object, with no copy, so both fields always refer to one
        // map.
        stepResIds = (java.util.Map<Integer, Integer>) stepList;
        // The middle arguments are the same three values used in SetupPages.features.
        features = CollectionsKt.listOf(new IconTextItem[]{
                new IconTextItem(2132017660, 2131232069, 2132017657),
                new IconTextItem(2132017661, 2131232070, 2132017658),
                new IconTextItem(2132017662, 2131232071, 2132017659)
        });
    }
}
