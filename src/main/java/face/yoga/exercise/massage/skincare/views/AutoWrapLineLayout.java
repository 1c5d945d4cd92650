/*
 * Lays children out in rows that wrap once the summed child widths exceed the available width, in
 * one of two fill modes. onMeasure measures every child, records in lineCounts how many children
 * each row holds, and sets the height to the row heights plus the vertical gaps. onLayout then
 * walks the children in order, using the lineCounts entries as row sizes, so it depends on
 * onMeasure having run first. Left mode packs rows from the start edge and mirrors them for
 * right-to-left languages. Average mode splits each row's leftover width into equal side padding
 * and re-measures its children; cachedWidths keeps their first widths so this padding does not
 * feed into later measures.
 */
package face.yoga.exercise.massage.skincare.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import face.yoga.exercise.massage.skincare.R;

import app.ui.helpers.StyleableAttrs;
import app.locale.LanguageManager;

import java.util.ArrayList;

public class AutoWrapLineLayout extends ViewGroup {
    public int verticalGap = 0;
    public int horizontalGap = 0;
    /**
     * Children per row, built fresh by each onMeasure and read by onLayout. Each row covers the
     * children that follow all those in earlier rows.
     */
    public ArrayList lineCounts;
    public static final int FILL_MODE_AVERAGE = 0;
    public static final int FILL_MODE_LEFT = 1;
    // 填充模式
    public int fillMode = FILL_MODE_LEFT;
    /**
     * Widths from each child's first measure in average mode. They are indexed by child position
     * and never cleared, so later measures reuse them even after onLayout has padded the child.
     */
    public final ArrayList cachedWidths = new ArrayList();

    public AutoWrapLineLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int verticalGapRes = R.dimen.dp_14;
        float verticalGap = context.getResources().getDimension(verticalGapRes);

        // The horizontal gap defaults to 0 and the fill mode to left when the attributes are
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.autoWrapLineLayout);
        horizontalGap = typedArray.getDimensionPixelSize(R.styleable.HedgeLayout_horizontal_gap, 0);
        this.verticalGap = typedArray.getDimensionPixelSize(R.styleable.HedgeLayout_vertical_gap, 0);
        fillMode = typedArray.getInteger(R.styleable.HedgeLayout_fill_mode, FILL_MODE_LEFT);

        this.verticalGap = (int) verticalGap;
        typedArray.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childTop = 0;
        if (fillMode == FILL_MODE_AVERAGE) {
            int totalWidth = getMeasuredWidth();
            int childIndexBase = 0;
            for (int lineIndex = 0; lineIndex < lineCounts.size(); lineIndex++) {
                int lineCount = (int) lineCounts.get(lineIndex);
                int dynamicPaddingWidth = 0;
                for (int i = 0; i < lineCount; i++) {
                    View lineItem = getChildAt(i + childIndexBase);
                    dynamicPaddingWidth += lineItem.getMeasuredWidth();
                }
                // The leftover width is shared equally among the row's children and halved for
                // each side. Example: width 300, two children of 100 and gap 20 give (300 - 200 -
                // 20) / 2 / 2 = 20, so each child gets 20 px of padding on the left and on the
                // right.
                dynamicPaddingWidth = (totalWidth - dynamicPaddingWidth - horizontalGap * (lineCount - 1)) / lineCount / 2;

                int childLeft = 0;
                int maxChildHeight = 0;
                // End index of this row. childIndexBase advances in the inner loop, so after the
                // row it points at the next row's first child.
                int lineItemCount = lineCount + childIndexBase;
                for (; childIndexBase < lineItemCount; childIndexBase++) {
                    View childView = getChildAt(childIndexBase);
                    maxChildHeight = Math.max(maxChildHeight, childView.getMeasuredHeight());
                    int left = dynamicPaddingWidth;
                    int top = childView.getPaddingTop();
                    int right = dynamicPaddingWidth;
                    int bottom = childView.getPaddingBottom();
                    // 重置子 View 的 padding
                    childView.setPadding(left, top, right, bottom);
                    // 根据重置后的 padding 重新测量一次子 View 的宽高
                    childView.measure(MeasureSpec.makeMeasureSpec(childView.getMeasuredWidth() + left + right, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight(), MeasureSpec.EXACTLY));

                    // In the example each child is now 140 wide and is placed at 0 and at 160, so
                    // the row ends exactly at 300.
                    int itemMeasuredWidth = childView.getMeasuredWidth();
                    int itemMeasuredHeight = childView.getMeasuredHeight();
                    childView.layout(childLeft,
                            childTop,
                            childLeft + itemMeasuredWidth,
                            childTop + itemMeasuredHeight
                    );
                    // 下一个子 View 的 左侧坐标 = 当前子 View 左侧坐标 + 当前子 View 宽度 + 横向间隔
                    childLeft = childLeft + itemMeasuredWidth + horizontalGap;
                }
                // 下一行子 View 的顶部坐标 = 之前的顶部坐标 + 行高 + 纵向间隔
                childTop = childTop + maxChildHeight + verticalGap;
            }
        } else {
            int childIndexBase = 0;
            for (int lineIndex = 0; lineIndex < lineCounts.size(); lineIndex++) {
                int lineCount = (int) lineCounts.get(lineIndex);
                int lineItemCount = lineCount + childIndexBase;
                int maxChildHeight = 0;
                int childLeft = 0;
                for (; childIndexBase < lineItemCount; childIndexBase++) {
                    View view = getChildAt(childIndexBase);
                    maxChildHeight = Math.max(maxChildHeight, view.getMeasuredHeight());
                    int l1;
                    int r1;
                    // Only left mode mirrors for right-to-left languages, measuring x from the
                    // right edge. Example: width 300, childLeft 0 and a child 100 wide give left
                    // 200 and right 300.
                    if (LanguageManager.isRtlLanguage(getContext())) {
                        l1 = getWidth() - childLeft - view.getMeasuredWidth();
                        r1 = getWidth() - childLeft;
                    } else {
                        l1 = childLeft;
                        r1 = childLeft + view.getMeasuredWidth();
                    }
                    view.layout(l1,
                            childTop,
                            r1,
                            childTop + view.getMeasuredHeight()
                    );
                    childLeft = childLeft + view.getMeasuredWidth() + horizontalGap;
                }
                childTop = childTop + maxChildHeight + verticalGap;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size, which setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int lineCountIndex = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth;
        int allHeight = 0;
        lineCounts = new ArrayList();
        int childCount = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: available width 300 and three children 120 wide. 120 and 240 fit, but 360 does
        // not, so the row [2] is closed and the third child starts a new row; the final add gives
        // lineCounts [2, 1].
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (fillMode == FILL_MODE_AVERAGE) {
                if (cachedWidths.size() <= i) {
                    // 该条 View 的首次测量
                    measureChild(view, widthMeasureSpec, heightMeasureSpec);
                    cachedWidths.add(view.getMeasuredWidth());
                } else {
                    // Re-measures at the cached first width with the current height, both exact.
                    // Without this, padding added by onLayout would be measured into the width and
                    // then grow again at every layout.
                    view.measure(MeasureSpec.makeMeasureSpec((Integer) cachedWidths.get(i), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            } else {
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
            }

            int childHeight = view.getMeasuredHeight();
            int childWidth = view.getMeasuredWidth();
            lineWidth = lineWidth + childWidth;
            if (lineWidth <= widthSize) {
                lineHeight = Math.max(childHeight, lineHeight);
                lineCountIndex++;
            } else {
                lineCounts.add(lineCountIndex);
                allHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
                lineCountIndex = 1;
            }
        }
        // Closes the last row, which is still open when the loop ends.
        lineCounts.add(lineCountIndex);
        // 验证
        for (int i = 0; i < lineCounts.size(); i++) {
            if ((int) lineCounts.get(i) == 0) {
                lineCounts.remove(i);
            }
        }
        // The height is the closed rows' heights plus the last row's height plus one vertical gap
        // between each pair of rows. The width is always the full available size.
        allHeight = allHeight + lineHeight + verticalGap * (lineCounts.size() - 1);
        maxLineWidth = widthSize;
        setMeasuredDimension(maxLineWidth, allHeight);
    }

    /**
     * None of these setters calls requestLayout, so a new value takes effect on the next measure
     * and layout pass.
     */
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = horizontalGap;
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
    }

}
