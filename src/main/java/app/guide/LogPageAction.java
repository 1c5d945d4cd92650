/*
 * When its GuideViewState still has a context and is not released, shows a decoded message through
 * the state. It then logs one analytics event with a decoded name and an empty value via
 * EventLogger. The two ints are ignored.
 */
package app.guide;

import app.strings.NetUtils;
import app.core.EventLogger;

public final class LogPageAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final GuideViewState owner;

    public LogPageAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.context == null) return kotlin.Unit.INSTANCE;
        if (owner.released) return kotlin.Unit.INSTANCE;

        owner.showMessage(NetUtils.decodeString("", ""));
        EventLogger.logEvent(
                owner.context,
                NetUtils.decodeString("", ""),
                "");
        return kotlin.Unit.INSTANCE;
    }

}
