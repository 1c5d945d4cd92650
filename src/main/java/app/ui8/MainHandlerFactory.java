/*
 * Factory that returns a new Handler bound to the main looper on each invoke.
 */
package app.ui8;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerFactory implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
