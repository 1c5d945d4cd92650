package app.download;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

/** Appends the string representations of the elements of an {@code Iterator} to a builder,
 * separated by a separator string.
 */
public class Joiner {
  public final Object separator;

  public Joiner(WorkoutDownloader downloader) {
    this.separator = downloader;
  }

  public Joiner(String separator) {
    // null check
    separator.getClass();
    this.separator = separator;
  }

  public static Joiner onComma() {
    return new Joiner(String.valueOf(','));
  }

  /**
   * A separator goes only between parts. An empty iterator appends nothing. For example, "a" and
   * "b" joined with "," gives "a,b".
   */
  public void appendTo(StringBuilder builder, Iterator<?> parts) {
    try {
      if (parts.hasNext()) {
        ((Appendable) builder).append(toCharSequence(parts.next()));
        while (parts.hasNext()) {
          ((Appendable) builder).append((String) separator);
          ((Appendable) builder).append(toCharSequence(parts.next()));
        }
      }
    } catch (IOException impossible) {
      // StringBuilder's append does not throw IOException. The catch only satisfies Appendable's
      // checked signature.
      throw new AssertionError(impossible);
    }
  }

  /** Converts a part to a character sequence to be appended. */
  public CharSequence toCharSequence(Object part) {
    // A null part throws instead of being appended as "null".
    Objects.requireNonNull(part);
    return part instanceof CharSequence ? (CharSequence) part : part.toString();
  }
}
