package face.yoga.exercise.massage.skincare.scan.base;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import app.tasks.ImageFrame;

/**
 * The base of the face scan processors: runs face detection on each camera frame and hands the
 * faces found to {@link #onSuccess}, a failure to {@link #onFailure}. The face detector of ML Kit
 * is not part of this build, so detection fails with an UNAVAILABLE error.
 */
public abstract class BaseScanProcessor extends BaseImageAnalyzer<Object> {

    public BaseScanProcessor(Context context) {
        super(context);
    }

    @Override
    public Task<Object> runDetection(InputImage image) {
        return Tasks.forException(new MlKitException("Face detection is not available", MlKitException.UNAVAILABLE));
    }

    @Override
    public void drawResult(Object results, GraphicOverlay graphicOverlay) {
        onSuccess(results, graphicOverlay);
    }

    /** Called with the faces found in a frame (a list of faces). */
    public abstract void onSuccess(Object results, GraphicOverlay graphicOverlay);

    @Override
    public void onFailure(Exception e) {
        Log.e(TAG, "Face detection failed: " + e.getMessage());
    }

    /** Analyzes one camera frame. */
    public void processFrame(ImageFrame frame, GraphicOverlay graphicOverlay) {
        analyzeImage(frame, graphicOverlay);
    }

    /** Stops analyzing for good: later frames are closed unread. */
    public void release() {
        stopped = true;
        timer.cancel();
    }
}
