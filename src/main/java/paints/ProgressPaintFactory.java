package paints;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

/**
 * Makes the paint of the ring's progress. Its width and color are set when the view is sized.
 */
public final class ProgressPaintFactory implements Function0<Paint> {
    public static final ProgressPaintFactory INSTANCE = new ProgressPaintFactory();

    @Override
    public Paint invoke() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }
}
