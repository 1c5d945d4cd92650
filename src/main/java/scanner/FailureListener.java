package scanner;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A detected barcode as the scanner reads it: its corners, bounds, value type, format and raw value.
 */
public interface FailureListener {
    Point[] getCornerPoints();

    Rect getBoundingBox();

    int getValueType();

    int getValueFormat();

    String getRawValue();
}
