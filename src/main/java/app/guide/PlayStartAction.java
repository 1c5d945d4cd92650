/*
 * Shows a decoded message, then calls the state's callbacks with an empty first argument and a
 * decoded second one. It does this only if the GuideViewState has a context and is not released.
 */
package app.guide;

import app.strings.NetUtils;

public final class PlayStartAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final GuideViewState owner;

    public PlayStartAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.context == null) return kotlin.Unit.INSTANCE;
        if (owner.released) return kotlin.Unit.INSTANCE;
        owner.showMessage(NetUtils.decodeString("", ""));
        owner.callbacks.invoke("", NetUtils.decodeString("", ""));
        return kotlin.Unit.INSTANCE;
    }
}
