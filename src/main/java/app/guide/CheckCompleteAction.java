package app.guide;

public final class CheckCompleteAction implements Se.p_2<Integer, Integer, Fe.q_2> {
    public final GuideViewState owner;

    public CheckCompleteAction(GuideViewState owner) {
        this
                .owner = owner;
    }

    @Override
    public final Fe.q_2 invoke(Integer i, Integer i2) {
        if (owner.context == null) return Fe.q_2.a;
        if (owner.released) return Fe.q_2.a;
        return Fe.q_2.a;
    }
}
