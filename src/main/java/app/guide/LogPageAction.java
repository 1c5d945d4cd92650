package app.guide;

import app.strings.NetUtils;
import app.core.EventLogger;

public final class LogPageAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final GuideViewState owner;

    public LogPageAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer i, Integer i2) {
        if (owner.context == null) return Fe.q_2.a;
        if (owner.released) return Fe.q_2.a;

        owner.showMessage(NetUtils.decodeString("", ""));
        EventLogger.logEvent(
                owner.context,
                NetUtils.decodeString("", ""),
                "");
        return Fe.q_2.a;
    }

}
