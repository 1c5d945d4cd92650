/*
 * Receives a CameraX ProcessCameraProvider, stores it on the normal camera activity and then
 * starts the camera, so startCamera runs with the provider already assigned.
 */
package app.callbacks;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Observer;

import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity;

/**
 * Stores the delivered camera provider in the activity and starts the camera.
 */
public final class CameraProviderObserver2 implements Observer {
    public final CameraNormalActivity activity;

    public CameraProviderObserver2(CameraNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        CameraNormalActivity local = this.activity;
        // Unchecked cast: a value of another type throws ClassCastException, while null is stored
        // as is and startCamera still runs.
        local.cameraProvider = (ProcessCameraProvider) result;
        local.startCamera();
    }
}
