package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;
import Se.a_2;

public final class MainHandlerProvider implements a_2 {
    public final Object invoke() {
        ScanCosmeticActivity.Companion companion = ScanCosmeticActivity.Companion;
        return new Handler(Looper.getMainLooper());
    }
}
