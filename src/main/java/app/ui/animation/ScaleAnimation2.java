/*
 * Fade animation of 600 ms that goes from opaque to transparent, or the other way when built with
 * reverse true. Each frame it sets TransformAnimation's endpoints, lets the base class derive
 * alpha, then applies any scale and the alpha to the frame's transformation.
 */
package app.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Transformation;

public final class ScaleAnimation2 extends TransformAnimation {
    public final boolean reverse;

    public ScaleAnimation2(boolean reverse) {
        new Camera();
        this.pivotX = 0;
        this.pivotY = 0;
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        // Endpoints of -1 turn off alpha interpolation in the base class until applyTransformation
        // writes real values.
        this.fromValue = -1.0f;
        this.toValue = -1.0f;
        this.reverse = reverse;
        setDuration(600);
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // reverse gives 0 to 1, a fade in; otherwise 1 to 0, a fade out. The endpoints are set
        // before super runs because the base computes alpha from them.
        if (this.reverse) {
            this.fromValue = 0.0f;
            this.toValue = 1.0f;
        } else {
            this.fromValue = 1.0f;
            this.toValue = 0.0f;
        }
        super.applyTransformation(interpolatedTime, transformation);
        Matrix matrix = transformation.getMatrix();
        float pivotX = this.pivotX;
        float pivotY = this.pivotY;
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        // With both scale factors at their constructor value of 1, this block is skipped and the
        // matrix is not scaled.
        if (scaleX != 1.0f || scaleY != 1.0f) {
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate((scaleX * pivotX - pivotX) * -(0.0f / pivotX), (scaleY * pivotY - pivotY) * -(0.0f / pivotY));
        }
        matrix.postTranslate(0.0f, 0.0f);
        transformation.setAlpha(this.alpha);
    }
}
