/*
 * When a detection task fails, this clears what the overlay drew, asks it to redraw, prints the
 * stack trace and then hands the exception to the analyzer's own failure handling.
 */
package analysis;

import com.google.android.gms.tasks.OnFailureListener;

import face.yoga.exercise.massage.skincare.scan.base.BaseImageAnalyzer;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;

/**
 * When a frame's detection fails: clears the overlay and hands the error to the analyzer.
 */
public final class PhotoAnalysisHelper implements OnFailureListener {
    public final BaseImageAnalyzer<?> analyzer;
    public final GraphicOverlay graphicOverlay;

    public PhotoAnalysisHelper(BaseImageAnalyzer<?> analyzer, GraphicOverlay graphicOverlay) {
        this.analyzer = analyzer;
        this.graphicOverlay = graphicOverlay;
    }

    @Override
    public void onFailure(Exception e) {
        this.graphicOverlay.clear();
        // postInvalidate queues the redraw for the UI thread, so this works whatever thread the
        // failure listener runs on.
        this.graphicOverlay.postInvalidate();
        e.printStackTrace();
        this.analyzer.onFailure(e);
    }
}
