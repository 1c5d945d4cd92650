/*
 * BiConsumer that draws a square marker on the crop overlay canvas at a point given as two boxed
 * Floats, t for x and u for y. The square extends strokeWidth on each side: strokeWidth 3 at (10,
 * 20) covers 7 to 13 by 17 to 23.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Paint;

import face.yoga.exercise.massage.skincare.cropper.CropOverlayView;

import java.util.function.BiConsumer;

public final class CropGridDrawer implements BiConsumer {
    public final CropOverlayView overlay;
    public final float strokeWidth;
    public final Canvas canvas;
    public final Paint paint;

    public CropGridDrawer(CropOverlayView overlay, float strokeWidth, Canvas canvas, Paint paint) {
        this.overlay = overlay;
        this.strokeWidth = strokeWidth;
        this.canvas = canvas;
        this.paint = paint;
    }

    @Override
    public final void accept(Object t, Object u) {
        // A non-Float argument throws ClassCastException, and a null one throws when it is unboxed
        // in the arithmetic below.
        Float x = (Float) t;
        Float y = (Float) u;
        int defaultState = CropOverlayView.defaultState;
        CropOverlayView view = this.overlay;

        float left = x - this.strokeWidth;
        float top = y - this.strokeWidth;
        float right = x + this.strokeWidth;
        float bottom = y + this.strokeWidth;

        // Square centered on the point, filled and then drawn again with the overlay's paint
        this.canvas.drawRect(left, top, right, bottom, this.paint);
        this.canvas.drawRect(left, top, right, bottom, view.outlinePaint);
    }
}
