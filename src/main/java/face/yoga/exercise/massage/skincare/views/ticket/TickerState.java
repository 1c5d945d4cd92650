package face.yoga.exercise.massage.skincare.views.ticket;

/**
 * Holds the animation state of a single character column of a {@link TickerView}.
 */
public final class TickerState {

  // Measuring
  public final TickerMeasurer measurer;

  /**
   * The char array used to animate from currentChar to targetChar.
   */
  public char[] text;

  public char currentChar;

  /**
   * Character sets searched for a scroll path.
   */
  public TickerCharset[] charTables;

  public char targetChar;

  /**
   * The starting index for animation
   */
  public int startIndex;

  /**
   * The ending index for animation
   */
  public int endIndex;

  /**
   * A flag that indicates whether we should start scrolling forwards or backwards
   */
  public int direction;

  /**
   * The current scrolling offset
   */
  public float scrollOffset;

  /**
   * The width at the start of the current transition
   */
  public float startWidth;

  /**
   * Width of the current character
   */
  public float currentWidth;

  public float previousOffset;

  /**
   * The width of targetChar, set whenever targetChar is set
   */
  public float targetWidth;

  /**
   * The larger of startWidth and targetWidth
   */
  public float maxWidth;

  public int maxLength;

  public float baseline;

  public float drawOffset;

  public TickerState(TickerCharset[] tables, TickerMeasurer measurer) {
    currentChar = (char) 0;
    targetChar = (char) 0;
    this.charTables = tables;
    this.measurer = measurer;
  }

  /**
   * Refresh the width measurement of the target character while the column is at rest.
   */
  public final void refreshWidth() {
    float newWidth = measurer.measureChar(targetChar);
    if (currentWidth == targetWidth && targetWidth != newWidth) {
      targetWidth = newWidth;
      currentWidth = newWidth;
      maxWidth = newWidth;
    }
  }

  /**
   * Set the target char for this state and compute the characters and indices to scroll through.
   *
   * @param newChar the new char to set
   */
  public final void setTargetChar(char newChar) {
    targetChar = newChar;

    // Measure the target char: we must save the original width so we know what width to scroll from.
    startWidth = currentWidth;
    targetWidth = measurer.measureChar(newChar);

    maxWidth = Math.max(startWidth, targetWidth);

    // Identify the appropriate portion of the character set in which to scroll
    this.text = null;
    for (int i = 0; i < charTables.length; ++i) {
      final TickerCharset charset = charTables[i];
      int fromIdx = charset.indexOf(currentChar);
      int toIdx = charset.indexOf(targetChar);
      TickerCharset.IndexRange range;
      if (fromIdx >= 0 && toIdx >= 0) {
        final int length = charset.length;
        // Pick the scroll path for the current scrolling direction
        switch (measurer.direction.ordinal()) {
          case 2:
            if (targetChar == (char) 0) {
              toIdx = charset.circularChars.length;
              break;
            }
            if (toIdx < fromIdx) {
              toIdx += length;
            }
            break;
          case 1:
            if (fromIdx < toIdx) {
              fromIdx += length;
            }
            break;
          case 0:
            // Take the shorter way round, unless either side is '\0'
            if (currentChar != (char) 0 && targetChar != (char) 0) {
              if (toIdx < fromIdx) {
                if (length - fromIdx + toIdx < fromIdx - toIdx) {
                  toIdx += length;
                }
              } else if (fromIdx < toIdx && length - toIdx + fromIdx < toIdx - fromIdx) {
                fromIdx += length;
              }
            }
            break;
          default:
            break;
        }
        range = new TickerCharset.IndexRange(fromIdx, toIdx);
      } else {
        range = null;
      }
      if (range != null) {
        this.text = charTables[i].circularChars;
        startIndex = range.fromIndex;
        endIndex = range.toIndex;
      }
    }
    if (this.text == null) {
      // No character set contains both characters.
      if (currentChar == targetChar) {
        this.text = new char[] { currentChar };
        endIndex = 0;
        startIndex = 0;
      } else {
        this.text = new char[] { currentChar, targetChar };
        startIndex = 0;
        endIndex = 1;
      }
    }

    // Determine which direction to scroll.
    direction = endIndex < startIndex ? -1 : 1;

    // Reset scrollOffset to start for this character
    previousOffset = scrollOffset;
    scrollOffset = 0;
  }
}
