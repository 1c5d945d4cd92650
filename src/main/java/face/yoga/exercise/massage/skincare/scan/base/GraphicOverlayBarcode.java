package face.yoga.exercise.massage.skincare.scan.base;

import android.content.Context;
import android.util.AttributeSet;

/** The face-oval overlay of the barcode scan screen. */
public class GraphicOverlayBarcode extends GraphicOverlay {

    public GraphicOverlayBarcode(Context context) {
        super(context);
    }

    public GraphicOverlayBarcode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
