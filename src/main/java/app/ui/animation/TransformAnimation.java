/*
 * Base animation holding pivot, scale and alpha state that subclasses read as they build each
 * frame. On each frame it recomputes alpha from fromValue, toValue and the interpolated time
 * through EasingCurves.
 */
package app.ui.animation;

import app.ui3.EasingCurves;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class TransformAnimation extends Animation {
    public float alpha;
    public float fromValue;
    public int pivotX;
    public int pivotY;
    public float scaleX;
    public float scaleY;
    public float toValue;

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        float fromValue = this.fromValue;
        // A negative endpoint, such as -1, leaves alpha at its current value.
        if (fromValue >= 0.0f) {
            float toValue = this.toValue;
            if (toValue >= 0.0f) {
                this.alpha = EasingCurves.interpolate(toValue, fromValue, interpolatedTime, fromValue);
            }
        }
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The view's own width and height become the pivot, so the pivots hold these sizes only
        // after the animation is initialized.
        this.pivotX = width;
        this.pivotY = height;
    }
}
