package face.yoga.exercise.massage.skincare.scan.base;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.Executor;

import app.tasks.ImageFrame;

/**
 * The base of the face analyzers: runs face detection on each camera frame (or on one image) and
 * hands the faces found to {@link #processFaces}, a failure to {@link #onError}. The face detector
 * of ML Kit is not part of this build, so detection fails with an UNAVAILABLE error.
 */
public abstract class BaseScanAnalyzer extends BaseImageAnalyzer<Object> {
    /** Where the detection results are delivered: the main thread. */
    public final Executor executor = TaskExecutors.MAIN_THREAD;

    public BaseScanAnalyzer(Context context) {
        super(context);
    }

    /** Runs face detection on one image. */
    public Task<Object> detectInImage(InputImage image) {
        return Tasks.forException(new MlKitException("Face detection is not available", MlKitException.UNAVAILABLE));
    }

    @Override
    public Task<Object> runDetection(InputImage image) {
        return detectInImage(image);
    }

    @Override
    public void drawResult(Object results, GraphicOverlay graphicOverlay) {
        processFaces(results, graphicOverlay);
    }

    @Override
    public void onFailure(Exception e) {
        onError(e);
    }

    /** Called with the faces found in a frame (a list of faces). */
    public abstract void processFaces(Object result, GraphicOverlay graphicOverlay);

    /** Called when detection fails. */
    public void onError(Exception error) {
        Log.e(TAG, "Face detection failed: " + error.getMessage());
    }

    /** Analyzes one camera frame. */
    public void processFrame(ImageFrame imageFrame, GraphicOverlay graphicOverlay) {
        analyzeImage(imageFrame, graphicOverlay);
    }

    /** Lets frames be analyzed again after {@link #stop}. */
    public void start() {
        stopped = false;
    }

    /** Stops analyzing: later frames are closed unread. */
    public void stop() {
        stopped = true;
    }
}
