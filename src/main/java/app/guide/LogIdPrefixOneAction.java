package app.guide;

import app.analytics.WorkoutLists;

public final class LogIdPrefixOneAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final WorkoutPageController owner;

    public LogIdPrefixOneAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return Fe.q_2.a;
        if (owner.destroyed) return Fe.q_2.a;
        Long id = (Long) Ge.p_2.r(i2, WorkoutLists.primaryIds);
        if (id != null) {
            owner.reportEvent("1_" + id.longValue());
        }
        return Fe.q_2.a;
    }
}
