package app.core;

import app.strings.NetUtils;

public final class BooleanLongAction implements Se.p_2 {
    public BooleanLongAction() {
    }

    @Override
    public final Object invoke(Object obj, Object time) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ((Long) time).longValue();
        if (booleanValue) {
            NetUtils.decodeString("", "");
        }
        return Fe.q_2.a;
    }
}
