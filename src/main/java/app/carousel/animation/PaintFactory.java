/*
 * Kotlin Function0 that builds a new paint on each call: anti-aliased, fill and stroke, white,
 * with a shadow whose blur radius is a dimension read from the FastingProgressAfterView's
 * resources.
 */
package app.carousel.animation;

import android.graphics.Paint;

import face.yoga.exercise.massage.skincare.views.FastingProgressAfterView;

import kotlin.jvm.functions.Function0;

public final class PaintFactory implements Function0 {
    public final FastingProgressAfterView view;

    public PaintFactory(FastingProgressAfterView view) {
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int defaultState = FastingProgressAfterView.defaultState;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(-1);
        // Zero x and y offsets spread the shadow evenly on all sides; its colour is a fixed
        // constant.
        paint.setShadowLayer(this.view.getResources().getDimension(2131165865), 0.0F, 0.0F, 285212672);
        return paint;
    }
}
