/*
 * On dismissal of the scan dialog, drops the activity's reference to it and, while the activity is
 * alive, empties both value sets of the barcode processor and brings the Lottie scan animation
 * back into view and running. The dialog reference is cleared even when the activity is finishing
 * or destroyed.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import barcode.BarcodeProcessor;
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;

import java.util.concurrent.ConcurrentSkipListSet;

public final class ScanCosmeticResetDismissListener implements DialogInterface.OnDismissListener {

    public final ScanCosmeticActivity activity;

    public ScanCosmeticResetDismissListener(ScanCosmeticActivity scanCosmeticActivity) {
        this.activity = scanCosmeticActivity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        ScanCosmeticActivity scanCosmeticActivity = this.activity;
        // Done before the liveness check, so the reference is dropped in every case.
        scanCosmeticActivity.setScanDialog(null);
        if (!scanCosmeticActivity.isFinishing() && !scanCosmeticActivity.isDestroyed()) {
            BarcodeProcessor scanSession = scanCosmeticActivity.getProcessor();
            ConcurrentSkipListSet<String> concurrentSkipListSet = null;
            if (scanSession == null) {
                scanSession = null;
            }
            if (scanSession != null) {
                // Each set is cleared on its own, with getProcessor read again for the second, so
                // a null processor or null set only skips that one clear.
                ConcurrentSkipListSet<String> concurrentSkipListSet2 = scanSession.ovalValues;
                if (concurrentSkipListSet2 != null) {
                    concurrentSkipListSet2.clear();
                }
            }
            BarcodeProcessor scanSession2 = scanCosmeticActivity.getProcessor();
            if (scanSession2 != null) {
                concurrentSkipListSet = scanSession2.unmatchedValues;
                if (concurrentSkipListSet != null) {
                    concurrentSkipListSet.clear();
                }
            }
            View scanAnimation = scanCosmeticActivity.getLotti();
            if (scanAnimation != null) {
                // 0 is View.VISIBLE, so the animation view is shown again before resumeAnimation
                // continues it from its current progress.
                scanAnimation.setVisibility(0);
            }
            LottieAnimationView scanAnimation2 = scanCosmeticActivity.getLotti();
            if (scanAnimation2 != null) {
                scanAnimation2.resumeAnimation();
            }
        }
    }
}
