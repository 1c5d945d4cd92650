/*
 * Each invoke builds a new Handler on the main Looper, so work posted through it runs on the main
 * thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;
import kotlin.jvm.functions.Function0;

public final class MainHandlerProvider implements Function0 {
    public final Object invoke() {
        ScanCosmeticActivity.Companion companion = ScanCosmeticActivity.Companion;
        return new Handler(Looper.getMainLooper());
    }
}
