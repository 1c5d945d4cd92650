/*
 * Supplies a new Handler bound to the main thread's Looper on each invoke, so work posted through
 * it runs on the UI thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity;

public final class MainHandlerProvider2 implements Function0<Handler> {
    @Override
    public final Handler invoke() {
        CosmeticDetailActivity.Companion companion = CosmeticDetailActivity.Companion;
        return new Handler(Looper.getMainLooper());
    }
}
