// Stands in for d9.e_2, ML Kit face detection's FaceLandmark under an obfuscated name (not served): one
// landmark of a face and where it is.
package d9;

import android.graphics.PointF;

public class e_2 {
    /** The landmark's type. */
    public final int a;
    /** Where the landmark is in the image. */
    public final PointF b;

    public e_2(int type, PointF position) {
        this.a = type;
        this.b = position;
    }
}
