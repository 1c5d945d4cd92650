package app.core;

import android.view.View;

import app.strings.NetUtils;

public final class ActionClickListener extends ThrottledViewClick {
    public final Se.l_2<View, Fe.q_2> action;
    public final Se.a_2<Fe.q_2> preAction;

    public ActionClickListener(Se.a_2 preAction, Se.l_2 action) {
        super();
        NetUtils.decodeString("", "");
        this.action = action;
        this.preAction = preAction;
    }

    @Override
    public final void onThrottledClick(View param) {
        Se.a_2<Fe.q_2> f0p = this.preAction;
        if (f0p != null) {
            f0p.invoke();
        }
        this.action.invoke(param);
    }
}
