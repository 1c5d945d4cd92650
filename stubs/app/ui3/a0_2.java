// Stands in for a0_2, the media player library's media item as obfuscated in the app (media3 1.4.1
// has no bundleable request metadata): only its request metadata g_2 (media uri, search query and
// extras), built by a_2; d, e and f are their Bundle keys.
package app.ui3;

import android.net.Uri;
import android.os.Bundle;

import M4.g_2;

public final class a0_2 {
    private a0_2() {
    }

    public static final class g_2 implements M4.g_2 {
        public static final String d = Integer.toString(0, Character.MAX_RADIX);
        public static final String e = Integer.toString(1, Character.MAX_RADIX);
        public static final String f = Integer.toString(2, Character.MAX_RADIX);

        public final Uri mediaUri;
        public final String searchQuery;
        public final Bundle extras;

        public g_2(a_2 builder) {
            this.mediaUri = builder.a;
            this.searchQuery = builder.b;
            this.extras = builder.c;
        }

        public static final class a_2 {
            public Uri a;
            public String b;
            public Bundle c;
        }
    }
}
