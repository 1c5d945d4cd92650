/*
 * Saves a bitmap drawable into Glide's disk cache file as a lossless PNG, and refuses any other
 * drawable before the file is opened.
 */
package drawables;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a loaded bitmap drawable to Glide's disk cache as a PNG; other drawables are not cached. */
public final class DrawableEncoder implements ResourceEncoder<Drawable> {

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public boolean encode(Resource<Drawable> data, File file, Options options) {
        Drawable drawable = data.get();
        // Both refusals come before the stream opens, so a drawable of another type or a missing
        // bitmap leaves no file created or emptied.
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Android ignores the quality value for PNG; compress's own result, or false on an
            // IOException, tells Glide whether the write succeeded.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
