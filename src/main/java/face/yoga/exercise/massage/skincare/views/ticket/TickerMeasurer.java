package face.yoga.exercise.massage.skincare.views.ticket;

import android.graphics.Paint;
import android.text.TextPaint;

import java.util.HashMap;

/**
 * Holds the {@link TextPaint} of a ticker and caches the widths of measured characters.
 */
public final class TickerMeasurer {
  public final TextPaint paint;
  public final HashMap<Character, Float> widthCache = new HashMap<Character, Float>(256);
  public float textHeight;

  public float baseline;

  public TickerView.ScrollingDirection direction = TickerView.ScrollingDirection.ANY;

  public TickerMeasurer(TextPaint textPaint) {
    this.paint = textPaint;
    widthCache.clear();
    // re-cache metrics
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    textHeight = fm.bottom - fm.top;
    baseline = -fm.top;
  }

  /**
   * Measure a single character using the associated TextPaint object.
   *
   * @param ch the character to measure
   * @return the measurement
   */
  public final float measureChar(char ch) {
    float r;
    if (ch == (char) 0) {
      return 0f;
    } else if (widthCache.containsKey(ch)) {
      r = widthCache.get(ch);
    } else {
      float measured = paint.measureText(Character.toString(ch));
      widthCache.put(ch, measured);
      r = measured;
    }
    return r;
  }
}
