// Stand-in for LottieView of the developer's ad-loading library (not served), a frame that plays a
// Lottie animation from the app's assets: only the members the app calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

public class LottieView extends FrameLayout {
    /** The animation view the frame holds. */
    public final LottieAnimationView a;

    public LottieView(Context context) {
        this(context, null);
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new LottieAnimationView(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the animation from the file of that path in the assets. */
    public void setLottiePath(String path) {
        a.setAnimation(path);
    }
}
