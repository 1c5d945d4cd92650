/*
 * A Kotlin one-argument function, called with a Boolean, that marks the app's first frame as ready
 * and then has the main activity check pending dialogs. It does the same whatever the Boolean's
 * value.
 */
package app.callbacks;

import face.yoga.exercise.massage.skincare.App;
import face.yoga.exercise.massage.skincare.activity.MainActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PremiumStateCallback
        implements Function1 {
    public final MainActivity activity;

    public PremiumStateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object object) {
        Boolean value = (Boolean)object;
        MainActivity.MainLauncher mainLauncher = MainActivity.launcher;
        // Unboxing throws NullPointerException on a null argument, before any state changes.
        value.booleanValue();
        // The flag is set before the dialog check runs.
        App.firstFrameReady.setValue(Boolean.TRUE);
        this.activity.checkPendingDialogs();
        return Unit.INSTANCE;
    }
}
