/*
 * Click listener that runs an optional pre-step and then the required action with the clicked
 * view. It inherits the one-second throttle of ThrottledViewClick, so rapid repeat clicks reach
 * neither function.
 */
package app.core;

import android.view.View;

import app.strings.NetUtils;

public final class ActionClickListener extends ThrottledViewClick {
    public final kotlin.jvm.functions.Function1<View, kotlin.Unit> action;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> preAction;

    public ActionClickListener(kotlin.jvm.functions.Function0 preAction, kotlin.jvm.functions.Function1 action) {
        super();
        NetUtils.decodeString("", "");
        this.action = action;
        this.preAction = preAction;
    }

    @Override
    public final void onThrottledClick(View param) {
        // preAction may be null and is then skipped, while action is invoked without a null check.
        kotlin.jvm.functions.Function0<kotlin.Unit> f0p = this.preAction;
        if (f0p != null) {
            f0p.invoke();
        }
        this.action.invoke(param);
    }
}
