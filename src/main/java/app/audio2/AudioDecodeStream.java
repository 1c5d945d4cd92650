/*
 * Wraps a FileInputStream and decodes bulk reads in place, using a native or a Java decoder as
 * nativeDecode selects. The three-argument read reads from the wrapped stream, decodes the buffer
 * at the current offset, then advances position by the bytes read. skip and reset keep position in
 * step with the stream, and the other methods pass straight through to it.
 */
package app.audio2;

import com.google.android.decode.AoeUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ltd.sd.decode.Decoder;

public final class AudioDecodeStream extends InputStream {
    public volatile FileInputStream stream;
    public final boolean nativeDecode;
    public long position = 0;

    public AudioDecodeStream(FileInputStream input, boolean decodeNative) {
        this
                .stream = input;
        this
                .nativeDecode = decodeNative;
    }

    @Override
    public final int available() throws IOException {
        return stream.available();
    }

    @Override
    public final void close() throws IOException {
        stream.close();
    }

    @Override
    public final synchronized void mark(int markLy) {
        this.stream.mark(markLy);
    }

    @Override
    public final boolean markSupported() {
        return this.stream.markSupported();
    }

    @Override
    public final int read() throws IOException {
        return this.stream.read();
    }

    @Override
    public final int read(final byte[] b) throws IOException {
        return this.read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] audioDecode, int off, int len) throws IOException {
        int read = this.stream.read(audioDecode, off, len);
        // The offset is taken before it advances, so a second 4096-byte read decodes from offset
        // 4096.
        long position = this.position;
        if (nativeDecode) {
            try {
                if (Decoder.a) {
                    Decoder.decodeAudioNative(audioDecode, off, len, position);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            AoeUtils.a(position, audioDecode, off, len);
        }
        // At end of stream read is -1, so position stays where it was.
        if (read != -1) {
            this.position = position + read;
        }
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        this.stream.reset();
        this.position = 0;
    }

    @Override
    public final long skip(long n) throws IOException {
        long skip = this.stream.skip(n);
        // skip can move fewer than n bytes, so the count actually skipped is added.
        this.position += skip;
        return skip;
    }
}
