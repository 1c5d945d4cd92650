/*
 * A GlideCoverView variant whose initViews adds only a full-size gradient view and then calls
 * initImageView.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GlideIconView extends GlideCoverView {

    public GlideIconView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public final void initViews(Context context) {
        // Added first, so in this FrameLayout any child that initImageView adds later draws above
        // the gradient.
        gradientView = new View(context);
        gradientView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(gradientView);

        initImageView(context);
    }

}
