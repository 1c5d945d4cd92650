// Stands in for d1.t_2, an internal (obfuscated) class of AndroidX Media3 (a value that holds a Uri, with its builder): only the members the app uses.
package d1;

import android.net.Uri;

public final class t_2 {
    private t_2() {
    }

    public static final class a_2 implements g_2 {
        public static final String b = Integer.toString(0, Character.MAX_RADIX);

        public final Uri uri;

        public a_2(a_3 builder) {
            this.uri = builder.a;
        }

        public static final class a_3 {
            public Uri a;
        }
    }
}
