/*
 * Decodes an ImageDecoder.Source into a Drawable on API level 28 or later, letting an IOException
 * from a failed decode reach the caller.
 */
package app.callback2;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public final class ImageDecodeHelper {
    public static Drawable decodeDrawable(ImageDecoder.Source source) throws IOException {
        return ImageDecoder.decodeDrawable(source);
    }
}
