// Stands in for d9.b_2, ML Kit face detection's FaceContour under an obfuscated name (not served): the points
// of one contour of a face.
package d9;

import android.graphics.PointF;

import java.util.ArrayList;

public class b_2 {
    /** The contour's type. */
    public final int a;
    /** The contour's points, in order. */
    public final ArrayList<PointF> b;

    public b_2(int type, ArrayList<PointF> points) {
        this.a = type;
        this.b = points;
    }
}
