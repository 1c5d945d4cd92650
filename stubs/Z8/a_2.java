// Stands in for ML Kit's barcode-source interface as built into the app (an obfuscated internal
// class: no public class of the served barcode-scanning artifacts has it). Only the members the app uses.
package Z8;

import android.graphics.Point;
import android.graphics.Rect;

public interface a_2 {
    /** The bounding box. */
    Rect c();

    /** The barcode format. */
    int e();

    /** The raw value. */
    String f();

    /** The value type. */
    int g();

    /** The corner points. */
    Point[] i();
}
