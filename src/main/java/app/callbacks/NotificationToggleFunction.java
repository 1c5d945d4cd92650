/*
 * Kotlin Function1 that unboxes a Boolean and stores it with SettingsPrefs.putBooleanAndNotify
 * under a decoded key. It uses the context from AppContextHolder rather than any activity, and
 * returns Unit.
 */
package app.callbacks;

import android.content.Context;

import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import app.context.AppContextHolder;

public final class NotificationToggleFunction implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        // A null argument makes this unboxing throw NullPointerException.
        boolean enabled = ((Boolean)obj).booleanValue();
        MainActivity.MainLauncher launcher = MainActivity.launcher;
        final Context ctx = AppContextHolder.getContext();
        SettingsPrefs.putBooleanAndNotify(ctx, NetUtils.decodeString("", ""), enabled);
        return kotlin.Unit.INSTANCE;
    }
}
