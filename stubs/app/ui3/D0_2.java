// Stands in for D0_2, the media player library's rating base as obfuscated in the app (media3 1.4.1
// has no bundleable ratings): only the Bundle key of the rating type (a).
package app.ui3;

public class D0_2 {
    public static final String a = Integer.toString(0, Character.MAX_RADIX);
}
