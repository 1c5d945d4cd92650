package app.guide;

import app.strings.NetUtils;

public final class LogMwAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final WorkoutPageController owner;

    public LogMwAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return Fe.q_2.a;
        if (owner.destroyed) return Fe.q_2.a;
        owner.reportEvent(NetUtils.decodeString("Mw==", "sdNJ66Ef"));
        return Fe.q_2.a;
    }
}
