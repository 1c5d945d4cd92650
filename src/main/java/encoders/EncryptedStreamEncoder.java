/*
 * Writes a Glide input stream to a cache file, reading every byte through a DecodingInputStream
 * wrapper rather than from the raw stream. A pooled byte buffer of at least 64 KiB carries data
 * from the wrapper to a FileOutputStream. encode reports true only when the whole copy and the
 * close succeed; any IOException, including failure to open the file, is logged at debug level and
 * turns into false.
 */
package encoders;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.support.DecodingInputStream;

public final class EncryptedStreamEncoder implements Encoder<InputStream> {
    public final ArrayPool byteArrayPool;

    public EncryptedStreamEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean encode(InputStream obj, File file, Options encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        DecodingInputStream decodingState = new DecodingInputStream(inputStream);
        Log.i("DEMO_IMG_LOG", "by DEMOStreamEncoder encrypt data");
        ArrayPool pool = this.byteArrayPool;
        // The pool may hand back a larger array, so reads use buffer.length rather than 65536. The
        // buffer goes back to the pool in the finally block on every path.
        byte[] buffer = (byte[]) pool.get(65536, byte[].class);
        boolean result = false;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                int len = decodingState.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, len);
            }
            // result is set only after this close succeeds, so a failed flush or close counts as
            // failure. The second close in finally then does nothing here; it matters when read or
            // write threw.
            fileOutputStream.close();
            result = true;
        } catch (IOException e) {
            if (Log.isLoggable("DEMOStreamEncoder", 3)) {
                Log.d("DEMOStreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            pool.put(buffer);
        }
        return result;
    }
}
