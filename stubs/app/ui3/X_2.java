// Stands in for X_2, the media player library's heart rating as obfuscated in the app (media3 1.4.1
// has no bundleable ratings): unrated, or rated with or without a heart. e and f are the Bundle keys
// of "rated" and "is heart".
package app.ui3;

import M4.g_2;

public final class X_2 implements g_2 {
    public static final String e = Integer.toString(1, Character.MAX_RADIX);
    public static final String f = Integer.toString(2, Character.MAX_RADIX);

    public final boolean rated;
    public final boolean isHeart;

    public X_2() {
        this.rated = false;
        this.isHeart = false;
    }

    public X_2(boolean isHeart) {
        this.rated = true;
        this.isHeart = isHeart;
    }
}
