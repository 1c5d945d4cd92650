/*
 * Draws a ruler-like column of rotated text labels behind a RecyclerView's items. onDraw walks
 * rows of stepSize pixels shifted up by offset, and for each row it places the shared
 * LabelDrawable twice across the width before drawing it. RulerStyle carries every size, colour
 * and the text. Nothing is drawn unless both style and label are set. The label reads style in its
 * constructor, so style has to be assigned first.
 */
package face.yoga.exercise.massage.skincare.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

public final class RulerDecoration extends RecyclerView.ItemDecoration {

  public RulerStyle style;

  public LabelDrawable label;

  public int offset;

  public int repeatCount = -1;

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(canvas, parent, state);
    final RulerStyle style = this.style;
    final LabelDrawable label = this.label;
    if (style != null && label != null) {
      int top = -offset;

      final int parentCenterX = parent.getWidth() / 2;
      final int evenStart = (int) style.widthEven;
      // stepSize must be nonzero, because both divisions throw ArithmeticException on zero. With
      // offset 250, stepSize 100 and a 1000-pixel parent, step is 2 and count is 13, so rows 2 to
      // 12 are drawn.
      final int step = Math.abs(offset / style.stepSize);
      final int count = ((parent.getHeight() + offset) / style.stepSize) + 1;
      for (int i = step; i < count; i++) {
        final boolean even = i % 2 == 0;
        // Only row 0, which is reached only when step is 0, uses firstStep as its height; every
        // later row uses stepSize.
        final int height = i == 0 ? (int) style.firstStep : style.stepSize;
        int firstItem = style.stepSize * step + top;
        if (step > 0) {
          // Once rows are skipped, the bottom is measured from firstStep plus the skipped full
          // steps. In the example above, top is -250 on the first pass, so firstItem is -90 and
          // the bounds run from -250 to 10.
          firstItem = (step - 1) * style.stepSize + (int) style.firstStep + top;
        }
        int localLeft = even ? (int) style.leftOffsetOdd : (int) style.leftOffsetEven;
        final int width = even ? evenStart : parentCenterX;
        // Each row draws the label twice, side by side.
        for (int column = 0; column < 2; column++) {
          final int right = localLeft + width;
          label.setBounds(localLeft, top, right, height + firstItem);
          if (repeatCount != -1) {
            int labelIndex = (i * 2 + column) % repeatCount;
            throw null;
          }
          label.label = style.text;
          label.draw(canvas);
          localLeft = right;
        }
        top += height;
      }
    }
  }

  public final class LabelDrawable extends Drawable {
    public final Rect textBounds = new Rect();
    public final Paint paint = new Paint();

    public String label;

    public LabelDrawable() {
      paint.setColor(style.textColor);
      paint.setTextSize(style.textSize);
      paint.setAntiAlias(true);
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setTypeface(style.typeface);
    }

    @Override public void draw(Canvas canvas) {
      textBounds.setEmpty();
      paint.getTextBounds(label, 0, 1, textBounds);
      final Rect bounds = getBounds();
      canvas.save();
      canvas.rotate(-7, bounds.left, bounds.bottom);
      canvas.drawText(label, bounds.left,
          textBounds.height() + bounds.bottom, paint);
      canvas.restore();
    }

    @Override public void setAlpha(int alpha) {
    }

    @Override public void setColorFilter(ColorFilter cf) {
    }

    @Override public int getOpacity() {
      return 0;
    }
  }

  public static final class RulerStyle {
    public String text;
    public int stepSize;
    public float widthEven;
    public float firstStep;
    public float leftOffsetEven;
    public float leftOffsetOdd;
    public int textColor;
    public int textSize;
    public Typeface typeface;
  }
}
