package app.io;

import app.common.ParseBuffer;

/** Checks that bytes start a frame header of a track, and reads the frame's number from it. */
public final class FrameMatcher {

    private FrameMatcher() {
    }

    /** Where a matched frame is: its number in the track. */
    public static final class MatchState {
        public long position;
    }

    /**
     * Whether the buffer starts a frame header: the sync marker, a clear reserved bit and a frame
     * number (coded as in UTF-8) within the track's data; the number goes to state.position.
     */
    public static boolean matches(ParseBuffer buffer, TrackInfo format, int syncMarker, MatchState state) {
        byte[] data = buffer.data;
        int limit = buffer.limit() + 2;
        if (limit < 5) {
            return false;
        }
        int marker = ((data[0] & 255) << 8) | (data[1] & 255);
        if (marker != syncMarker || (data[3] & 1) != 0) {
            return false;
        }
        int first = data[4] & 255;
        int extra;
        long value;
        if ((first & 0x80) == 0) {
            value = first;
            extra = 0;
        } else if ((first & 0xE0) == 0xC0) {
            value = first & 0x1F;
            extra = 1;
        } else if ((first & 0xF0) == 0xE0) {
            value = first & 0x0F;
            extra = 2;
        } else if ((first & 0xF8) == 0xF0) {
            value = first & 0x07;
            extra = 3;
        } else if ((first & 0xFC) == 0xF8) {
            value = first & 0x03;
            extra = 4;
        } else if ((first & 0xFE) == 0xFC) {
            value = first & 0x01;
            extra = 5;
        } else if (first == 0xFE) {
            value = 0;
            extra = 6;
        } else {
            return false;
        }
        if (5 + extra > Math.min(limit, data.length)) {
            return false;
        }
        for (int i = 1; i <= extra; i++) {
            int next = data[4 + i] & 255;
            if ((next & 0xC0) != 0x80) {
                return false;
            }
            value = (value << 6) | (next & 0x3F);
        }
        if (value > format.dataEnd) {
            return false;
        }
        state.position = value;
        return true;
    }
}
