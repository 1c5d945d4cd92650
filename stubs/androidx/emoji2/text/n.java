// Stands in for androidx.emoji2.text.n, emoji2's FontRequestEmojiCompatConfig under its obfuscated name
// (the real library's class names are not obfuscated): the metadata loader that its load task reads.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

public class n {

    /** Hears how loading the emoji metadata ended. */
    public interface LoaderCallback {
        void a(Throwable error);

        void b(o_2 metadata);
    }

    /** Loads the emoji font named by a font request, then its metadata. */
    public static class b_2 {
        /** The context the font is fetched with. */
        public final Context a;
        /** The font request. */
        public final FontRequest e;
        /** Lock for the callback. */
        public final Object d = new Object();
        /** The callback; null once loading has ended. */
        public LoaderCallback h;

        public b_2(Context context, FontRequest request) {
            this.a = context.getApplicationContext();
            this.e = request;
        }

        /** Fetches the font of the request. */
        public FontsContractCompat.FontInfo c() throws PackageManager.NameNotFoundException {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a, null, e);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return fonts[0];
        }

        /** Ends loading: the callback is dropped. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
