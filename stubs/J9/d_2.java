// Stands in for J9.d_2, the myTarget ads SDK's image data as obfuscated in the app (the SDK cannot
// be obtained): a() is the loaded bitmap, or null.
package J9;

import android.graphics.Bitmap;

public class d_2 {
    public Bitmap bitmap;

    public Bitmap a() {
        return bitmap;
    }
}
