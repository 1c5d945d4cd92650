/*
 * A NestedScrollView that handles each size change by first checking whether the focused view
 * reaches this scroll view by walking up its parent chain. If the walk ends without finding it,
 * that focus is cleared before the normal resize handling runs. Any exception here is printed and
 * swallowed, including one from the base class.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            View focused = findFocus();
            if (focused != null) {
                ViewParent parent = focused.getParent();
                while (parent != null) {
                    if (parent instanceof View) {
                        View parentView = (View) parent;
                        if (parentView == this) {
                            // Focused view is a descendant of this view
                            break;
                        }
                        parent = parentView.getParent();
                    } else {
                        // Reached the root without finding this view
                        parent = null;
                    }
                }
                // parent ends as this when found or null when the chain ran out, so focus is kept
                // only for views nested under this one.
                if (parent != this) {
                    focused.clearFocus();
                }
            }
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
