// Stands in for nl.dionsegijn.konfetti.xml.KonfettiView of konfetti-xml (not served): the confetti
// view, as a plain view that draws nothing.
package nl.dionsegijn.konfetti.xml;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class KonfettiView extends View {
    /** The parties the view runs; the stand-in draws none of them. */
    public final java.util.List<Object> a = new java.util.ArrayList<>();

    public KonfettiView(Context context) {
        super(context);
    }

    public KonfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
