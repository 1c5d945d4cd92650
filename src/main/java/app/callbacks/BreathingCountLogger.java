/*
 * Kotlin Function0 that logs the breathing activity's course order plus one, as a string, to
 * EventLogger. It uses the application context from AppContextHolder and a tag from
 * NetUtils.decodeString, then returns Unit.
 */
package app.callbacks;

import android.content.Context;

import app.context.AppContextHolder;
import app.core.EventLogger;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.BreathingActionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BreathingCountLogger implements Function0 {
    public final BreathingActionActivity activity;

    public BreathingCountLogger(BreathingActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        BreathingActionActivity.Launcher launcher = BreathingActionActivity.launcher;
        Context ctx = AppContextHolder.getContext();

        BreathingActionActivity host = this.activity;
        String tag = NetUtils.decodeString("", "");

        // One is added to courseOrder before logging; for a courseOrder of 0 the logged value is
        // "1".
        int nextCount = host.courseOrder + 1;

        EventLogger.logEvent(ctx, tag, String.valueOf(nextCount));

        return Unit.INSTANCE;
    }
}
