package app.callbacks;

import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;

public final class ResultForwarder implements g1.m_2.a_2 {
    public final Object target;

    public ResultForwarder(DisSearchV2Activity activity) {
        this.target = activity;
    }

    public ResultForwarder(l1.b_2.a_2 source, k1.g_2 value) {
        this.target = value;
    }

    @Override
    public void invoke(Object arg) {
        ((l1.b_2) arg).r((k1.g_2) target);
    }
}
