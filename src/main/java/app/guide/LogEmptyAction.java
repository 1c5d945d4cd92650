/*
 * A two-int callback that reports one decoded event through its WorkoutPageController. It runs
 * only while the controller has an activity and is not destroyed, and it ignores both ints.
 */
package app.guide;

import app.strings.NetUtils;

public final class LogEmptyAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final WorkoutPageController owner;

    public LogEmptyAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return kotlin.Unit.INSTANCE;
        if (owner.destroyed) return kotlin.Unit.INSTANCE;
        owner.reportEvent(NetUtils.decodeString("", ""));
        return kotlin.Unit.INSTANCE;
    }
}
