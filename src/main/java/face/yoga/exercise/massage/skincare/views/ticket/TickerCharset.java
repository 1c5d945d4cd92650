package face.yoga.exercise.massage.skincare.views.ticket;

import app.strings.NetUtils;

import java.util.HashMap;

/**
 * Character set that a ticker column can scroll through. The characters are laid out twice after
 * a leading '\0' so that a scroll can wrap around the set.
 */
public final class TickerCharset {

  /**
   * The leading '\0' followed by the characters of this set, twice
   */
  public final char[] circularChars;

  /**
   * Length of the characters parameter
   */
  public final int length;

  /**
   * Mapping from character to position
   */
  public final HashMap<Character, Integer> indexMap;

  /**
   * Construct a character set with the given characters.
   *
   * @param chars the characters to be used in constructing an instance of this class
   */
  public TickerCharset(String chars) {
    if (chars.contains(Character.toString((char) 0))) {
      throw new IllegalArgumentException(NetUtils.decodeString("", ""));
    }
    char[] characterArray = chars.toCharArray();
    length = characterArray.length;
    indexMap = new HashMap<Character, Integer>(length);
    for (int i = 0; i < length; i++) {
      indexMap.put(characterArray[i], i);
    }
    circularChars = new char[2 * length + 1];

    // '\0' comes first, then two copies of the characters.
    circularChars[0] = (char) 0;
    for (int i = 0; i < length; ++i) {
      circularChars[i + 1] = characterArray[i];
      circularChars[i + 1 + length] = characterArray[i];
    }
  }

  /**
   * Returns the index of a character in the circular array, 0 for '\0', or -1 if the character is
   * not in the set.
   *
   * @param ch the character to search for
   * @return index of the specified character
   */
  public final int indexOf(char ch) {
    if (ch == (char) 0) {
      return 0;
    }
    return indexMap.containsKey(ch) ? indexMap.get(ch) + 1 : -1;
  }

  /**
   * Range of characters to be used when animating
   */
  public static final class IndexRange {

    public final int fromIndex;
    public final int toIndex;

    public IndexRange(int fromIndex, int toIndex) {
      this.fromIndex = fromIndex;
      this.toIndex = toIndex;
    }
  }
}
