/*
 * Draws a string as a row of columns, one TickerState for each character position, and scrolls
 * each column from its old character to its new one. setText gives the columns their targets and
 * starts a 750 ms animator. On every frame, applyProgress moves each column's scroll offset and
 * width between their start and end values, and onDraw draws one or two characters per column from
 * that offset. When the animator ends, finishColumns settles every column on its target and drops
 * the columns the new text no longer needs.
 */
package face.yoga.exercise.massage.skincare.views.ticket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

/**
 * Text view whose characters scroll, column by column, from the old text to the new one.
 */
public class TickerView extends View {

    /** The way a column scrolls through its character set. */
    public enum ScrollingDirection {
        ANY, UP, DOWN
    }

    private static final long ANIMATION_DURATION = 750L;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TickerMeasurer measurer;
    /**
     * The only character set that columns are built with.
     */
    private final TickerCharset[] charsets = { new TickerCharset("0123456789") };
    private final ArrayList<TickerState> columns = new ArrayList<>();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Never null, because setText turns null into an empty string.
     */
    private String text = "";

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics());
        int color = Color.BLACK;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textSize, android.R.attr.textColor });
            size = array.getDimension(0, size);
            color = array.getColor(1, color);
            array.recycle();
        }
        textPaint.setTextSize(size);
        textPaint.setColor(color);
        // The measurer holds the paint's metrics, so it is rebuilt whenever the text size changes.
        measurer = new TickerMeasurer(textPaint);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        // Cancelling the animator also calls onAnimationEnd, so this runs for both finished and
        // interrupted animations.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishColumns();
                requestLayout();
                invalidate();
            }
        });
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public void setTextSize(float size) {
        if (textPaint.getTextSize() == size) return;
        textPaint.setTextSize(size);
        measurer = new TickerMeasurer(textPaint);
        ArrayList<TickerState> remeasured = new ArrayList<>();
        // Each column is replaced by a new state at rest on its target character and measured at
        // the new size, so any scroll in progress is dropped.
        for (TickerState column : columns) {
            TickerState state = new TickerState(charsets, measurer);
            state.currentChar = column.targetChar;
            settle(state);
            remeasured.add(state);
        }
        columns.clear();
        columns.addAll(remeasured);
        requestLayout();
        invalidate();
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public String getText() {
        return text;
    }

    public void setText(String newText) {
        // The first text, set while there are no columns, appears without animation; later texts
        // scroll in.
        setText(newText, !columns.isEmpty());
    }

    public void setText(String newText, boolean animate) {
        if (newText == null) newText = "";
        text = newText;
        // Cancelling ends the animator, and its end listener settles the columns on their previous
        // targets before the new targets are set.
        if (animator.isRunning()) {
            animator.cancel();
        }
        char[] chars = newText.toCharArray();
        // Columns only grow here; when the old text was longer, its extra columns stay and target
        // character 0 below.
        while (columns.size() < chars.length) {
            columns.add(new TickerState(charsets, measurer));
        }
        for (int i = 0; i < columns.size(); i++) {
            TickerState column = columns.get(i);
            // Character 0 marks a column that is to vanish: drawChar skips it and finishColumns
            // removes it. Example: going from "120" to "9", column 0 targets '9' and columns 1 and
            // 2 target 0.
            char target = i < chars.length ? chars[i] : (char) 0;
            if (animate) {
                column.setTargetChar(target);
            } else {
                column.currentChar = target;
                settle(column);
            }
        }
        if (animate) {
            // Starts at progress 0, so the first frame already uses the new start and end values.
            applyProgress(0f);
            animator.start();
        } else {
            finishColumns();
        }
        requestLayout();
        invalidate();
    }

    /** Puts a column at rest on its current character. */
    private void settle(TickerState column) {
        column.targetChar = column.currentChar;
        // The column's strip holds only its current character, so scroll offset 0 draws it.
        column.text = new char[] { column.currentChar };
        column.startIndex = 0;
        column.endIndex = 0;
        column.scrollOffset = 0f;
        float width = measurer.measureChar(column.currentChar);
        column.startWidth = width;
        column.targetWidth = width;
        column.currentWidth = width;
        column.maxWidth = width;
    }

    private void applyProgress(float progress) {
        for (TickerState column : columns) {
            // Linear in progress, since the interpolator has already shaped progress itself.
            // Example: startIndex 2, endIndex 6 and progress 0.25 give offset 3.
            column.scrollOffset = column.startIndex + (column.endIndex - column.startIndex) * progress;
            column.currentWidth = column.startWidth + (column.targetWidth - column.startWidth) * progress;
        }
    }

    private void finishColumns() {
        ArrayList<TickerState> kept = new ArrayList<>();
        for (TickerState column : columns) {
            // Kept columns stay in order, so column positions still match the text's characters.
            if (column.targetChar == (char) 0) continue;
            column.currentChar = column.targetChar;
            settle(column);
            kept.add(column);
        }
        columns.clear();
        columns.addAll(kept);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0f;
        for (TickerState column : columns) {
            // Width is the sum of each column's widest width, while onDraw advances by the
            // animated currentWidth.
            width += column.maxWidth;
        }
        int desiredWidth = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(measurer.textHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = measurer.textHeight;
        float baseline = getPaddingTop() + measurer.baseline;
        float x = getPaddingLeft();
        canvas.save();
        // The clip is one text line high, so characters scrolling in from below or out above are
        // cut off at its edges.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + height);
        for (TickerState column : columns) {
            char[] chars = column.text;
            if (chars != null && chars.length > 0) {
                // Example: offset 2.25 draws character 2 raised by a quarter of the line height
                // and character 3 three quarters of a line below the baseline; a whole-number
                // offset draws one character.
                int index = (int) Math.floor(column.scrollOffset);
                float fraction = column.scrollOffset - index;
                drawChar(canvas, chars, index, x, baseline - fraction * height);
                if (fraction > 0f) {
                    drawChar(canvas, chars, index + 1, x, baseline + (1f - fraction) * height);
                }
            }
            x += column.currentWidth;
        }
        canvas.restore();
    }

    private void drawChar(Canvas canvas, char[] chars, int index, float x, float y) {
        // Out-of-range indexes and character 0 draw nothing.
        if (index < 0 || index >= chars.length || chars[index] == (char) 0) return;
        canvas.drawText(chars, index, 1, x, y, textPaint);
    }
}
