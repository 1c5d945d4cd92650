package face.yoga.exercise.massage.skincare.scan.base;

import android.content.Context;
import android.util.AttributeSet;

/** The face-oval overlay of the face scan screen. */
public class GraphicOverlay2 extends GraphicOverlay {

    public GraphicOverlay2(Context context) {
        super(context);
    }

    public GraphicOverlay2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
