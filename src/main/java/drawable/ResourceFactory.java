/*
 * Encodes a decoded drawable into the file Glide supplies for its disk cache, choosing by runtime
 * type. A GifDrawable's source bytes are copied unchanged, a BitmapDrawable is compressed at
 * quality 90 in the format picked by the constructor's ordinal, and any other drawable, or an
 * IOException, yields false.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes a decoded drawable to Glide's disk cache: an animated GIF as its bytes, a bitmap in the
 * compress format whose ordinal is given (0 is JPEG).
 */
public final class ResourceFactory implements ResourceEncoder<Drawable> {
    /**
     * An ordinal into Bitmap.CompressFormat.values(); a number outside that array's range makes
     * encode throw for a bitmap rather than return false.
     */
    private final int format;

    public ResourceFactory(int format) {
        this.format = format;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // TRANSFORMED makes Glide write the resource after its transformations rather than the
        // source data.
        return EncodeStrategy.TRANSFORMED;
    }

    @Override
    public boolean encode(Resource<Drawable> data, File file, Options options) {
        Drawable drawable = data.get();
        // The stream is opened before the type checks, so a drawable of neither type still creates
        // or empties the file and then returns false.
        try (OutputStream out = new FileOutputStream(file)) {
            if (drawable instanceof GifDrawable) {
                // A read-only view shares the GIF's bytes but has its own position, so rewinding
                // and reading it leaves the drawable's buffer untouched; a limit of 4096 gives a
                // 4096-byte array written in one call.
                ByteBuffer buffer = ((GifDrawable) drawable).getBuffer().asReadOnlyBuffer();
                byte[] bytes = new byte[buffer.limit()];
                buffer.position(0);
                buffer.get(bytes);
                out.write(bytes);
                return true;
            }
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.values()[format], 90, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
