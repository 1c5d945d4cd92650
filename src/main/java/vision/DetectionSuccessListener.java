/*
 * Handles one frame's successful detection: it updates the analyzer's shared latency counters,
 * then redraws the overlay with the results. onSuccess reads the clock once, so both latencies end
 * at the same instant.
 */
package vision;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.google.android.gms.tasks.OnSuccessListener;

import face.yoga.exercise.massage.skincare.scan.base.BaseImageAnalyzer;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;

/**
 * When a frame's detection succeeds: keeps the analyzer's latency counts, clears the overlay, lets the
 * analyzer draw the results and redraws the overlay.
 */
public final class DetectionSuccessListener<T> implements OnSuccessListener<T> {
    public final BaseImageAnalyzer<T> analyzer;
    public final long frameStartMs;
    public final long detectorStartMs;
    public final GraphicOverlay graphicOverlay;
    public final Bitmap originalImage;
    public final boolean showLatency;

    public DetectionSuccessListener(BaseImageAnalyzer<T> analyzer, long frameStartMs, long detectorStartMs,
                                    GraphicOverlay graphicOverlay, Bitmap originalImage, boolean showLatency) {
        this.analyzer = analyzer;
        this.frameStartMs = frameStartMs;
        this.detectorStartMs = detectorStartMs;
        this.graphicOverlay = graphicOverlay;
        this.originalImage = originalImage;
        this.showLatency = showLatency;
    }

    @Override
    public void onSuccess(T results) {
        long endMs = SystemClock.elapsedRealtime();
        // Frame latency runs from the frame's start and detector latency from when detection
        // began; for example, starts at 1000 and 1030 with an end at 1100 give 100 and 70.
        long frameLatency = endMs - frameStartMs;
        long detectorLatency = endMs - detectorStartMs;
        BaseImageAnalyzer<T> a = analyzer;
        a.processedCount++;
        a.frameCount++;
        a.totalLatencyMillis += frameLatency;
        a.maxLatencyMillis = Math.max(frameLatency, a.maxLatencyMillis);
        a.minLatencyMillis = Math.min(frameLatency, a.minLatencyMillis);
        a.minIntervalMillis = Math.min(detectorLatency, a.minIntervalMillis);
        // Clearing first removes the previous frame's graphics; postInvalidate then asks for a
        // redraw and may be called off the UI thread.
        graphicOverlay.clear();
        a.drawResult(results, graphicOverlay);
        graphicOverlay.postInvalidate();
    }
}
