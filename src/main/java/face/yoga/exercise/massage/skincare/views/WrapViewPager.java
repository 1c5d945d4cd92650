/*
 * A ViewPager that sizes its height to its tallest child. Each child is measured with the pager's
 * width spec and an unspecified height, and the largest measured height becomes an exact height
 * spec for the base measure.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapViewPager extends ViewPager {
    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //下面遍历所有child的高度
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }

            // With no children, or with all heights at 0, the parent's original spec is kept;
            // children measuring 120 and 200 give exactly 200.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } catch (Exception ignore) {
        }

        // If measuring a child throws, the loop stops and the original height spec reaches the
        // base measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
