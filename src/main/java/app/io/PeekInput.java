package app.io;

import androidx.media3.common.DataReader;

import java.io.IOException;
import java.util.Arrays;

/**
 * An input read from a {@link DataReader} that can also be peeked: peeked bytes are kept in a
 * buffer and are read again before any new data. A read that fails counts as the end of the
 * input.
 */
public final class PeekInput {
    private final DataReader dataReader;
    /** The position of the next byte to read. */
    public long position;
    /** The length of the whole input. */
    public final long length;
    private byte[] peekBuffer = new byte[8192];
    /** Where the next peek starts in the peek buffer. */
    public int peekBufferPosition;
    private int peekBufferLength;

    public PeekInput(DataReader dataReader, long position, long length) {
        this.dataReader = dataReader;
        this.position = position;
        this.length = length;
    }

    /** The position of the next byte to peek. */
    public long getPeekPosition() {
        return position + peekBufferPosition;
    }

    /**
     * Peeks {@code length} bytes into {@code target} at {@code offset}. Returns false when the
     * input ends first and {@code allowEndOfInput} is set; otherwise the end throws.
     */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    /**
     * Peeks up to {@code length} bytes into {@code target} at {@code offset}; returns how many
     * were peeked, or -1 at the end of the input.
     */
    public int readInto(int offset, byte[] target, int length) {
        ensureSpace(length);
        int count = Math.min(peekBufferLength - peekBufferPosition, length);
        if (count == 0) {
            count = readFromReader(peekBuffer, peekBufferPosition, length);
            if (count == -1) {
                return -1;
            }
            peekBufferLength += count;
        }
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, count);
        peekBufferPosition += count;
        return count;
    }

    /**
     * Reads past {@code length} bytes, the peeked ones first. Returns false when the input ends
     * first and {@code allowEndOfInput} is set; otherwise the end throws.
     */
    public boolean skipFully(int length, boolean allowEndOfInput) {
        int fromPeek = Math.min(peekBufferLength, length);
        consumePeek(fromPeek);
        int remaining = length - fromPeek;
        byte[] scratch = new byte[Math.min(remaining, 4096)];
        while (remaining > 0) {
            int count = readFromReader(scratch, 0, Math.min(remaining, scratch.length));
            if (count == -1) {
                if (allowEndOfInput) {
                    return false;
                }
                throw new IllegalStateException("End of input");
            }
            position += count;
            remaining -= count;
        }
        return true;
    }

    private boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        ensureSpace(length);
        int missing = peekBufferPosition + length - peekBufferLength;
        while (missing > 0) {
            int count = readFromReader(peekBuffer, peekBufferLength, missing);
            if (count == -1) {
                if (allowEndOfInput) {
                    return false;
                }
                throw new IllegalStateException("End of input");
            }
            peekBufferLength += count;
            missing -= count;
        }
        peekBufferPosition += length;
        return true;
    }

    private void ensureSpace(int length) {
        int needed = peekBufferPosition + length;
        if (needed > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(needed, peekBuffer.length * 2));
        }
    }

    private void consumePeek(int count) {
        peekBufferLength -= count;
        peekBufferPosition = Math.max(0, peekBufferPosition - count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength);
        position += count;
    }

    private int readFromReader(byte[] target, int offset, int length) {
        try {
            return dataReader.read(target, offset, length);
        } catch (IOException e) {
            return -1;
        }
    }
}
