package encoders;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import k3.d_2;
import n3.h_2;
import app.support.DecodingInputStream;

public final class EncryptedStreamEncoder implements d_2 {
    public final h_2 byteArrayPool;

    public EncryptedStreamEncoder(h_2 byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean a(Object obj, File file, k3.h_2 encodeOptions) {
        InputStream inputStream = (InputStream) obj;
        DecodingInputStream decodingState = new DecodingInputStream(inputStream);
        Log.i("DEMO_IMG_LOG", "by DEMOStreamEncoder encrypt data");
        h_2 pool = this.byteArrayPool;
        byte[] buffer = (byte[]) pool.d(65536, byte[].class);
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
            pool.h(buffer);
        }
        return result;
    }
}
