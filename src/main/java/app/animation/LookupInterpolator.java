/*
 * Turns an animation fraction into a value from a table of evenly spaced samples, passing the two
 * neighbouring entries and the position between them to EasingCurves.interpolate.
 */
package app.animation;

import app.ui3.EasingCurves;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float value) {
        if (value >= 1.0f) {
            return 1.0f;
        }
        if (value <= 0.0f) {
            return 0.0f;
        }
        float[] table = this.values;
        // With 5 entries, step is 0.25, and a value of 0.6 gives index 2 and a fraction of 0.4
        // within that segment.
        int min = Math.min((int) ((table.length - 1) * value), table.length - 2);
        float stepSize = this.step;
        float start = table[min];
        return EasingCurves.interpolate(table[min + 1], start, (value - (min * stepSize)) / stepSize, start);
    }
}
