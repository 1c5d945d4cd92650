/*
 * Encodes a Glide input stream to a file, first checking the request options for a replacement
 * encoder and handing it the whole call if one is set. Without one, it copies the raw stream in
 * chunks through a pooled buffer into a FileOutputStream. It returns true only when the copy and
 * the close finish; an IOException, including failure to open the file, yields false.
 */
package encoders;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.glide.GlideFlags;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class RegisterEncoder implements Encoder<InputStream> {
    public final ArrayPool byteArrayPool;

    public RegisterEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean encode(InputStream data, File file, Options options) {
        InputStream data2 = (InputStream) data;
        // An encoder supplied through the options takes over the write
        Encoder<InputStream> resourceEncoder = options.get(GlideFlags.streamOption);
        // When delegating, no buffer is borrowed and the result is whatever the supplied encoder
        // returns.
        if (resourceEncoder != null) {
            return resourceEncoder.encode(data2, file, options);
        }
        boolean result = false;
        ArrayPool pool = this.byteArrayPool;
        Class array = byte[].class;
        byte[] buffer = (byte[]) pool.get(65536, array);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            while (true) {
                // read(buffer) fills up to buffer.length, which can exceed 65536 if the pool
                // returns a larger array; -1 marks end of stream.
                int len = data2.read(buffer);
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
            }
            // result is set only after this close succeeds. The repeat close in finally matters
            // only when an earlier step threw.
            os.close();
            result = true;
        } catch (IOException e) {
            if (Log.isLoggable("RegisterEncoder", 3)) {
                Log.d("RegisterEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            pool.put(buffer);
        }
        return result;
    }
}
