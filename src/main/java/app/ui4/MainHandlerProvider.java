package app.ui4;

import android.os.Handler;
import android.os.Looper;

/**
 * Supplies a Handler bound to the main looper.
 */
public final class MainHandlerProvider implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
