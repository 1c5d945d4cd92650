package com.google.android.decode;

/**
 * Decoding step for audio read through a stream when the native decoder is not used. No key is
 * available here, so it leaves the buffer as it is.
 */
public final class AoeUtils {

    private AoeUtils() {
    }

    /** Leaves {@code count} bytes of {@code buffer} from {@code offset} as they are. */
    public static void a(long position, byte[] buffer, int offset, int count) {
    }
}
