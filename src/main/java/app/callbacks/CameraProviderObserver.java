/*
 * Observes the camera provider. Each delivered provider is stored on the scan-cosmetic activity,
 * then dispatch task 0 is posted to the camera preview view.
 */
package app.callbacks;

import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;

import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;

public final class CameraProviderObserver
        implements androidx.lifecycle.Observer {
    public final ScanCosmeticActivity activity;

    public CameraProviderObserver(ScanCosmeticActivity scanCosmeticActivity) {
        this.activity = scanCosmeticActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // Assumes only ProcessCameraProvider values are emitted; anything else throws
        // ClassCastException.
        ProcessCameraProvider processCameraProvider = (ProcessCameraProvider)value;
        ScanCosmeticActivity scanCosmeticActivity = this.activity;
        scanCosmeticActivity.setProvider(processCameraProvider);
        View previewView = scanCosmeticActivity.getCameraView();
        // Posting queues the task on the view. With no view, the provider is still stored but
        // nothing is scheduled.
        if (previewView != null) {
            previewView.post(new DispatchRunnable(scanCosmeticActivity, 0));
        }
    }
}
