/*
 * Immutable value that holds a single y coordinate; equality, hashing and text are all based on y
 * alone.
 */
package app.ui.exercise;

/** A point whose x coordinate is always 0. */
public final class ViewPoint {

    public final float y;

    public ViewPoint(float y) {
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewPoint)) {
            return false;
        }
        ViewPoint viewPoint = (ViewPoint) obj;
        // Float.compare treats NaN as equal to NaN but treats 0.0f and -0.0f as different, so
        // those y values never match.
        return Float.compare(0.0f, 0.0f) == 0 && Float.compare(this.y, viewPoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode(0.0f) is 0, so the hash reduces to Float.hashCode(y).
        return Float.hashCode(this.y) + (Float.hashCode(0.0f) * 31);
    }

    @Override
    public final String toString() {
        return "ViewPoint(x=0.0, y=" + this.y + ")";
    }
}
