package encoders;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.glide.GlideFlags;
import k3.d_2;
import n3.h_2;

public final class RegisterEncoder implements d_2 {
    public final h_2 byteArrayPool;

    public RegisterEncoder(h_2 byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean a(Object data, File file, k3.h_2 options) throws IOException {
        InputStream data2 = (InputStream) data;
        // An encoder supplied through the options takes over the write
        d_2 resourceEncoder = options.c(GlideFlags.streamOption);
        if (resourceEncoder != null) {
            return resourceEncoder.a(data2, file, options);
        }
        boolean result = false;
        h_2 pool = this.byteArrayPool;
        Class array = byte[].class;
        byte[] buffer = (byte[]) pool.d(65536, array);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            while (true) {
                int len = data2.read(buffer);
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
            }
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
            pool.h(buffer);
        }
        return result;
    }
}
