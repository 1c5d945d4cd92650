/*
 * Draws a row of rounded bars as a page indicator. The bar at currentPosition is selectedWidth
 * wide in selectedColor, and the others are itemWidth wide in activeColor, with bar starts
 * itemWidth plus spacing apart. Sizes and colors come from the lineIndicator styleable attributes,
 * with built-in defaults. Callers set the bar count with setTotalCount and the selection with
 * setCurrentPosition, and only the latter requests a redraw.
 */
package face.yoga.exercise.massage.skincare.views;

import app.ui.helpers.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerLineIndicator extends View {
    public final Paint paint;
    /**
     * Color of the unselected items
     */
    public int activeColor = 0x664BBCAD;
    /**
     * Color of the selected item
     */
    public int selectedColor = 0x4BBCAD;
    /**
     * Width of an unselected item
     */
    public int itemWidth = 6;
    /**
     * Width of the selected item
     */
    public int selectedWidth = 20;
    public int cornerRadius = 6;
    public int spacing = 4;
    /**
     * Bar height. A value of 0 means the measured height is taken at the first draw, and that
     * value is then kept even if the view is resized.
     */
    public int indicatorHeight = 0;
    /**
     * Current position
     */
    public int currentPosition = 0;
    /**
     * Total number of items
     */
    public int count;

    public ViewPagerLineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        //设置画笔笔刷类型
        paint.setStrokeCap(Paint.Cap.ROUND);
        //防抖动
        paint.setDither(true);
    }

    /**
     * Setting properties
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Indexes follow the lineIndicator attribute order; the dimension defaults are returned as
        // raw pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.lineIndicator);
        if (null != typedArray) {
            activeColor = typedArray.getColor(0, 0x664BBCAD);
            selectedColor = typedArray.getColor(3, 0x4BBCAD);
            itemWidth = typedArray.getDimensionPixelOffset(1, 6);
            selectedWidth = typedArray.getDimensionPixelOffset(4, 20);
            cornerRadius = typedArray.getDimensionPixelOffset(2, 6);
            spacing = typedArray.getDimensionPixelOffset(5, 4);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (indicatorHeight == 0) {
            indicatorHeight = getMeasuredHeight();
        }

        for (int i = 0; i < count; i++) {
            RectF rectF = new RectF();
            //The current item
            if (i == currentPosition) {
                // With itemWidth 6, spacing 4, selectedWidth 20 and bar 1 of 3 selected, bar 0
                // spans 0 to 6, bar 1 spans 10 to 30 and bar 2 spans 34 to 40.
                rectF.left = (itemWidth + spacing) * i;
                rectF.right = rectF.left + selectedWidth;
                rectF.top = 0;
                rectF.bottom = indicatorHeight;
                paint.setColor(selectedColor);
            }
            //Before the current item
            else if (i < currentPosition) {
                rectF.left = (itemWidth + spacing) * i;
                rectF.right = rectF.left + itemWidth;
                rectF.top = 0;
                rectF.bottom = indicatorHeight;
                paint.setColor(activeColor);
            }
            //After the current item
            else {
                // Index 0 reaches this branch only when currentPosition is negative. Later bars
                // shift right by selectedWidth minus itemWidth to clear the wider selected bar.
                if (i == 0) {
                    rectF.left = 0;
                } else {
                    rectF.left = (itemWidth + spacing) * i + (selectedWidth - itemWidth);
                }
                rectF.right = rectF.left + itemWidth;
                rectF.top = 0;
                rectF.bottom = indicatorHeight;
                paint.setColor(activeColor);
            }
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * Set the selected position and redraw
     *
     * @param position index of the selected item
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    /**
     * Set the number of items
     *
     * @param count the number of items
     */
    public void setTotalCount(int count) {
        // Stores the count without calling invalidate, so the new count appears at the next
        // redraw, such as the one setCurrentPosition requests; until then a count of 0 draws
        // nothing.
        this.count = count;
    }
}
