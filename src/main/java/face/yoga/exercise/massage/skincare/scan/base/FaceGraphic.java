/*
 * Draws a green outline for one detection on a GraphicOverlay, mapping the Rect in face.a from
 * image pixels to view pixels.
 */
package face.yoga.exercise.massage.skincare.scan.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Outlines a detected face on the overlay (debug drawing). */
public class FaceGraphic extends GraphicOverlay.Graphic {
    public final d9.a_2 face;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceGraphic(GraphicOverlay overlay, d9.a_2 face) {
        super(overlay);
        this.face = face;
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4f);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null face draws nothing.
        if (face == null) {
            return;
        }
        // The box is rebuilt around its mapped centre, not by mapping its left and right edges. On
        // a flipped overlay, translateX mirrors x and would swap the sides. Example: with
        // scaleFactor 2, offsets 0 and no flip, a box from 40 to 60 gives centre 100 and
        // half-width 20, so it spans 80 to 120.
        Rect box = face.a;
        float x = translateX(box.centerX());
        float y = translateY(box.centerY());
        float halfWidth = scale(box.width() / 2f);
        float halfHeight = scale(box.height() / 2f);
        canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, boxPaint);
    }
}
