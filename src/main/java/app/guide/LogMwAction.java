/*
 * A two-int callback that passes one decoded payload to WorkoutPageController.reportEvent. It does
 * nothing when the controller has no activity or is destroyed, and it does not use its arguments.
 */
package app.guide;

import app.strings.NetUtils;

public final class LogMwAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final WorkoutPageController owner;

    public LogMwAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return kotlin.Unit.INSTANCE;
        if (owner.destroyed) return kotlin.Unit.INSTANCE;
        owner.reportEvent(NetUtils.decodeString("Mw==", "sdNJ66Ef"));
        return kotlin.Unit.INSTANCE;
    }
}
