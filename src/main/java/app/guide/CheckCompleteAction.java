/*
 * A two-int callback bound to a GuideViewState that checks the state's context and released flag
 * and returns Unit on every path.
 */
package app.guide;

public final class CheckCompleteAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final GuideViewState owner;

    public CheckCompleteAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.context == null) return kotlin.Unit.INSTANCE;
        if (owner.released) return kotlin.Unit.INSTANCE;
        return kotlin.Unit.INSTANCE;
    }
}
