/*
 * Seek map whose SeekTimestampFinder scans the input for a two-byte sync marker and confirms each
 * candidate with FrameMatcher. It then compares the values found at two consecutive frames with
 * the requested target to steer the seek.
 */
package app.seek;

import app.common.ParseBuffer;
import app.io.FrameMatcher;
import app.io.PeekInput;
import app.io.SeekMapBase;
import app.io.TrackInfo;

public final class SeekMap extends SeekMapBase {

    public static final class SeekTimestampFinder implements SeekMapBase.TimestampFinder {
        public final TrackInfo format;
        public final FrameMatcher.MatchState scratch;
        public final int syncMarker;

        public SeekTimestampFinder(TrackInfo trackInfo, int i) {
            this.format = trackInfo;
            this.syncMarker = i;
            this.scratch = new FrameMatcher.MatchState();
        }

        // Peeks forward to the next frame header carrying the sync marker and returns its position,
        // or the end of the data when none is left.
        public final long findTimestamp(PeekInput peekInput) {
            // The scan stops 6 bytes short of length; with length 100, the last peek position
            // tried is 93.
            while (peekInput.getPeekPosition() < peekInput.length - 6) {
                long peekPosition = peekInput.getPeekPosition();
                byte[] bArr = new byte[2];
                peekInput.peekFully(bArr, 0, 2, false);
                boolean z = false;
                // The two peeked bytes are combined big-endian and compared with syncMarker; for
                // example, 0x12 followed by 0x34 gives 0x1234.
                if ((((bArr[1] & 255) & 255) | ((bArr[0] & 255) << 8)) == this.syncMarker) {
                    ParseBuffer parseBuffer = new ParseBuffer(16);
                    System.arraycopy(bArr, 0, parseBuffer.data, 0, 2);
                    byte[] bArr2 = parseBuffer.data;
                    int i = 0;
                    // Reads up to 14 more bytes after the two marker bytes, and stops early at end
                    // of input when readInto returns -1.
                    while (i < 14) {
                        int readInto = peekInput.readInto(2 + i, bArr2, 14 - i);
                        if (readInto == -1) {
                            break;
                        }
                        i += readInto;
                    }
                    parseBuffer.setLimit(i);
                    peekInput.peekBufferPosition = 0;
                    // Both branches reset the peek buffer and skip by the gap between the
                    // candidate's start and the read position, so reading resumes at the
                    // candidate.
                    peekInput.skipFully((int) (peekPosition - peekInput.position), false);
                    if (FrameMatcher.matches(parseBuffer, this.format, this.syncMarker, this.scratch)) {
                        z = true;
                    }
                } else {
                    peekInput.peekBufferPosition = 0;
                    peekInput.skipFully((int) (peekPosition - peekInput.position), false);
                }
                if (z) {
                    break;
                }
                peekInput.skipFully(1, false);
            }
            // The position is still inside the bound only when the loop broke on a match, whose
            // value FrameMatcher left in scratch. Otherwise the rest of the input is skipped and
            // dataEnd is returned.
            if (peekInput.getPeekPosition() < peekInput.length - 6) {
                return this.scratch.position;
            }
            peekInput.skipFully((int) (peekInput.length - peekInput.getPeekPosition()), false);
            return this.format.dataEnd;
        }

        @Override // app.io.SeekMapBase.TimestampFinder
        public final SeekMapBase.SeekResult seek(PeekInput peekInput, long j) {
            long j2 = peekInput.position;
            long findTimestamp = findTimestamp(peekInput);
            long peekPosition = peekInput.getPeekPosition();
            // Skips max(6, minFrameSize) bytes before searching again; a minFrameSize of 4 gives a
            // skip of 6.
            peekInput.skipFully(Math.max(6, this.format.minFrameSize), false);
            long findTimestamp2 = findTimestamp(peekInput);
            long peekPosition2 = peekInput.getPeekPosition();
            // With values 1000 and 2000 found, a target of 1500 gives code 0 at the first frame's
            // position. A target of 2500 gives -2 with the second frame's value and position, and
            // 500 gives -1 with the first value and the starting position.
            if (findTimestamp <= j && findTimestamp2 > j) {
                return new SeekMapBase.SeekResult(0, -9223372036854775807L, peekPosition);
            }
            if (findTimestamp2 <= j) {
                return new SeekMapBase.SeekResult(-2, findTimestamp2, peekPosition2);
            }
            return new SeekMapBase.SeekResult(-1, findTimestamp, j2);
        }
    }

    public SeekMap(SeekMapBase.PositionConverter positionConverter, SeekMapBase.TimestampFinder timestampFinder, long j, long j2, long j3, long j4, long j5, int i) {
        super(positionConverter, timestampFinder, j, j2, j3, j4, j5, i);
    }
}
