package paints;

import android.graphics.Paint;

import face.yoga.exercise.massage.skincare.views.FastingProgressAfterView3;

import kotlin.jvm.functions.Function0;

/**
 * Makes the paint of the dot at the end of a fasting progress ring: white, filled, with a soft
 * shadow.
 */
public final class PointPaintFactory implements Function0<Paint> {
    public final FastingProgressAfterView3 view;

    public PointPaintFactory(FastingProgressAfterView3 view) {
        this.view = view;
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(-1);
        paint.setShadowLayer(view.getResources().getDimension(2131165865), 0.0f, 0.0f, 285212672);
        return paint;
    }
}
