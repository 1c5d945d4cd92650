/*
 * Adds nothing to AppCompatTextView; its three constructors pass straight through, so the button
 * can be built in code or inflated from layout XML.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The like button of an explore tip. */
public class LikeButton extends AppCompatTextView {

    public LikeButton(Context context) {
        super(context);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
