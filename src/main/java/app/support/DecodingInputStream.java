/*
 * Input stream wrapper that decodes bytes in place as they are read in chunks. After each bulk
 * read it hands the buffer range to a native decoder, when that decoder is loaded, together with
 * the number of bytes read or skipped so far, so each chunk is decoded by its position in the
 * stream. read() of a single byte passes through undecoded, and reset() sets the position back to
 * zero.
 */
package app.support;

import java.io.IOException;
import java.io.InputStream;

import ltd.sd.decode.Decoder;

public final class DecodingInputStream extends InputStream {

	public volatile InputStream inputStream;
	public long totalReadCount = 0;

	public DecodingInputStream(final InputStream in) {
		inputStream = in;
	}

	@Override
	public int available() throws IOException {
		return inputStream.available();
	}

	@Override
	public void close() throws IOException {
		inputStream.close();
	}

	@Override
	public void mark(final int readlimit) {
		synchronized (this) {
			inputStream.mark(readlimit);
		}
	}

	@Override
	public boolean markSupported() {
		return inputStream.markSupported();
	}

	@Override
	public int read() throws IOException {
		return inputStream.read();
	}

	@Override
	public int read(final byte[] buffer) throws IOException {
		// Routes through the ranged read so that whole-buffer reads are decoded too.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(final byte[] buffer, final int byteOffset, final int byteCount) throws IOException {
		int read = inputStream.read(buffer, byteOffset, byteCount);

		try {
			if (Decoder.loaded) {
				// decode in place, keyed by the stream position of this chunk
				Decoder.decodeNative(buffer, byteOffset, byteCount, totalReadCount);
			}
		} catch (Throwable throwable) {
			// A decoder failure is printed, and the bytes are returned as read.
			throwable.printStackTrace();
		}
		if (read != -1) {
			totalReadCount += read;
		}
		return read;
	}

	@Override
	public void reset() throws IOException {
		synchronized (this) {
			inputStream.reset();
			totalReadCount = 0;
		}
	}

	@Override
	public long skip(final long byteCount) throws IOException {
		final long skipped = inputStream.skip(byteCount);
		// Skipped bytes advance the position, so the next decoded chunk receives the matching
		// offset.
		totalReadCount += skipped;
		return skipped;
	}
}
