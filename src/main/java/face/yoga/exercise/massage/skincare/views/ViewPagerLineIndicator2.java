/*
 * Draws a page indicator of rounded bars laid out as in ViewPagerLineIndicator. The bar at
 * currentPosition is selectedWidth wide in selectedColor, and the others are itemWidth wide in
 * activeColor. bindViewPager takes the bar count from a ViewPager2's adapter and registers an
 * IndicatorPageListener built on this view. In a right-to-left layout each bar's edges are
 * mirrored about the view width, so bar 0 ends up at the right edge.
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

import androidx.viewpager2.widget.ViewPager2;

import app.carousel.animation.IndicatorPageListener;

public class ViewPagerLineIndicator2 extends View {
    public final Paint paint;
    /**
     * Default color
     */
    public int activeColor = 0x664BBCAD;
    /**
     * Selection color
     */
    public int selectedColor = 0x4BBCAD;
    /**
     * Width of an unselected item
     */
    public int itemWidth = 6;
    /**
     * Selected width
     */
    public int selectedWidth = 20;
    public int cornerRadius = 6;
    public int spacing = 4;
    public int indicatorHeight = 0;
    /**
     * The current position.
     */
    public int currentPosition = 0;
    /**
     * The total number of items.
     */
    public int count;
    /**
     * Reused for every bar by the right-to-left branch, so that branch allocates no rectangles
     * while drawing.
     */
    public final RectF rect = new RectF();

    public ViewPagerLineIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        //画笔笔刷类型
        paint.setStrokeCap(Paint.Cap.ROUND);
        //防抖动
        paint.setDither(true);
    }

    /**
     * 加载属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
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

    public final void bindViewPager(ViewPager2 viewPager2) {
        // The count is read once; pages added to the adapter later are not counted unless
        // setTotalCount is called. A pager without an adapter throws here.
        count = viewPager2.getAdapter().getItemCount();
        viewPager2.registerOnPageChangeCallback(new IndicatorPageListener(this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height measured at the first draw becomes the bar height and is kept from then on.
        if (indicatorHeight == 0) {
            indicatorHeight = getMeasuredHeight();
        }

        // 从右到左布局时水平镜像
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            for (int i = 0; i < count; i++) {
                //当前选中项
                if (i == currentPosition) {
                    // Edges are first computed as for left-to-right: bar i starts at (itemWidth +
                    // spacing) times i, plus selectedWidth minus itemWidth once it is past the
                    // selected bar.
                    rect.left = (itemWidth + spacing) * i;
                    rect.right = rect.left + selectedWidth;
                    rect.top = 0;
                    rect.bottom = indicatorHeight;
                    paint.setColor(selectedColor);
                }
                //当前选中项之前的
                else if (i < currentPosition) {
                    rect.left = (itemWidth + spacing) * i;
                    rect.right = rect.left + itemWidth;
                    rect.top = 0;
                    rect.bottom = indicatorHeight;
                    paint.setColor(activeColor);
                }
                //当前选中项之后的
                else {
                    // Index 0 reaches this branch only when currentPosition is negative.
                    if (i == 0) {
                        rect.left = 0;
                    } else {
                        rect.left = (itemWidth + spacing) * i + (selectedWidth - itemWidth);
                    }
                    rect.right = rect.left + itemWidth;
                    rect.top = 0;
                    rect.bottom = indicatorHeight;
                    paint.setColor(activeColor);
                }
                // Each edge is mirrored separately: in a 100-pixel-wide view, a bar computed at 10
                // to 30 gets left 90 and right 70.
                rect.left = getWidth() - rect.left;
                rect.right = getWidth() - rect.right;
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            }
        } else {
            for (int i = 0; i < count; i++) {
                RectF rectF = new RectF();
                //当前选中项
                if (i == currentPosition) {
                    rectF.left = (itemWidth + spacing) * i;
                    rectF.right = rectF.left + selectedWidth;
                    rectF.top = 0;
                    rectF.bottom = indicatorHeight;
                    paint.setColor(selectedColor);
                }
                //当前选中项之前的
                else if (i < currentPosition) {
                    rectF.left = (itemWidth + spacing) * i;
                    rectF.right = rectF.left + itemWidth;
                    rectF.top = 0;
                    rectF.bottom = indicatorHeight;
                    paint.setColor(activeColor);
                }
                //当前选中项之后的
                else {
                    if (i == 0) {
                        rectF.left = 0;
                    } else {
                        // With itemWidth 6, spacing 4, selectedWidth 20 and bar 1 selected, bar 2
                        // starts at 2 × 10 + 14 = 34, which leaves the 4-pixel spacing after the
                        // selected bar's right edge at 30.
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
    }

    /**
     * 设置当前选中位置并重绘
     *
     * @param position 当前选中项的下标
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    /**
     * 设置指示器数量
     *
     * @param count 指示器的数量
     */
    public void setTotalCount(int count) {
        // No invalidate is requested here, so the count shows at the next redraw.
        this.count = count;
    }
}
