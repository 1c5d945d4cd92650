/*
 * Four-argument filter on a GuideViewState that returns true unless the third and fourth arguments
 * are both true. In that case, while the state is not released, it returns whether pendingIds
 * holds (second + 1) * 10 + first.
 */
package app.guide;

public final class VisibleFilter implements kotlin.jvm.functions.Function4<Object, Integer, Object, Object, Object> {
    public final GuideViewState owner;

    public VisibleFilter(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final Object invoke(final Object o, final Integer o2, final Object o3, final Object o4) {
        final int intValue = (Integer) o;

        final int intValue2 = o2;

        final boolean booleanValue = (Boolean) o3;

        final boolean booleanValue2 = (Boolean) o4;

        if (booleanValue) {
            if (booleanValue2) {
                if (owner.released) {
                    return true;
                } else {
                    // With second 1 and first 4 the key is 24.
                    return owner.pendingIds.contains((intValue2 + 1) * 10 + intValue);
                }
            }
        }
        return true;
    }
}
