/*
 * Decodes one bitmap subtitle sample into a DvbSubtitle. decode first inflates the input when its
 * first byte marks zlib data, then walks a series of segments, each a one-byte type and a two-byte
 * length. The segments fill the shared DvbState with a palette, run-length coded pixel data and
 * the plane and bitmap geometry. An end-of-set segment turns that state into one bitmap Cue when
 * every part is present and complete, then clears the state. The state is also cleared at the
 * start of each decode, so nothing carries over between calls.
 */
package dvb;

import app.ui.text.ParsableByteArray;
import app.ui.text.Util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import androidx.media3.common.text.Cue;
import text.Subtitle;
import text.SubtitleDecoder;

@Deprecated
public final class DvbSubtitleDecoder extends SubtitleDecoder {
    /**
     * Reading cursor over the current input; once inflation finishes it points at the inflated
     * bytes instead.
     */
    public final ParsableByteArray buffer = new ParsableByteArray();
    /**
     * Scratch space for inflated output, grown on demand and kept across calls.
     */
    public final ParsableByteArray inflatedBuffer = new ParsableByteArray();
    /**
     * Parse state shared by all segment cases within one decode call.
     */
    public final DvbState state = new DvbState();
    /**
     * Created on the first compressed input and reset after each use, so one instance serves every
     * later call.
     */
    public Inflater inflater;

    @Override
    public Subtitle decode(byte[] data, int size, boolean reset) {
        buffer.reset(size, data);
        // Zlib-compressed input starts with 0x78
        if ((buffer.bytesLeft() > 0) && ((buffer.data[buffer.position] & 0x00FF) == 0x78)) {
            if (inflater == null) {
                inflater = new Inflater();
            }
            if (buffer.bytesLeft() > 0) {
                // When the scratch array is smaller than the compressed input, ask for room for
                // twice the input length before inflating.
                if (inflatedBuffer.data.length < buffer.bytesLeft()) {
                    inflatedBuffer.ensureCapacity(buffer.bytesLeft() * 2);
                }
                inflater.setInput(buffer.data, buffer.position, buffer.bytesLeft());
                boolean inflated = false;
                int outputSize = 0;
                try {
                    while (true) {
                        // Each pass writes after the output already produced, into whatever space
                        // is left.
                        outputSize += inflater.inflate(inflatedBuffer.data, outputSize, inflatedBuffer.data.length - outputSize);
                        // Only a finished stream counts as inflated, and its total output length
                        // becomes the limit of the scratch buffer.
                        if (inflater.finished()) {
                            inflatedBuffer.setLimit(outputSize);
                            inflated = true;
                            break;
                        }
                        // Stops without using the output when a preset dictionary is needed or the
                        // input ends before the stream does.
                        if (inflater.needsDictionary() || inflater.needsInput()) {
                            break;
                        }
                        // The output space is full but the stream is not finished, so grow the
                        // array and inflate again.
                        if (outputSize == inflatedBuffer.data.length) {
                            inflatedBuffer.ensureCapacity(inflatedBuffer.data.length * 2);
                        }
                    }
                } catch (DataFormatException e) {
                    // Keep the data as it is.
                } finally {
                    // Resetting in finally leaves the inflater ready for the next call, even after
                    // a format error.
                    inflater.reset();
                }
                // After any failure buffer still wraps the original bytes, so they are parsed as
                // uncompressed.
                if (inflated) {
                    buffer.reset(inflatedBuffer.limit, inflatedBuffer.data);
                }
            }
        }
        // Clears state from earlier calls so that an end-of-set segment only sees data from this
        // sample.
        state.planeWidth = 0;
        state.planeHeight = 0;
        state.bitmapX = 0;
        state.bitmapY = 0;
        state.bitmapWidth = 0;
        state.bitmapHeight = 0;
        state.objectBuffer.reset(0);
        state.paletteDefined = false;
        List<Cue> cues = new ArrayList<>();
        // Three bytes is the smallest header: one type byte plus a two-byte length.
        while (buffer.bytesLeft() >= 3) {
            int limit = buffer.limit;
            int nextSegmentType = buffer.readUnsignedByte();
            int segmentLength = buffer.readUnsignedShort();
            // The length counts the bytes after the header; e.g. a header at position 10 with
            // length 7 leaves the cursor at 13 and puts the next segment at 20.
            int nextSegmentStartPosition = buffer.position + segmentLength;
            // A segment that runs past the data ends the loop by moving the cursor to the limit.
            if (nextSegmentStartPosition > limit) {
                buffer.setPosition(limit);
                continue;
            }
            Cue cue = null;
            switch (nextSegmentType) {
                case 0x14:
                    // Palette
                    if (segmentLength % 5 == 2) {
                        buffer.skipBytes(2);
                        int[] palette = state.palette;
                        // Indices not listed in this segment become zero, which is transparent
                        // black.
                        Arrays.fill(palette, 0);
                        int entryCount = segmentLength / 5;
                        for (int i = 0; i < entryCount; i++) {
                            int index = buffer.readUnsignedByte();
                            int y = buffer.readUnsignedByte();
                            int cr = buffer.readUnsignedByte();
                            int cb = buffer.readUnsignedByte();
                            int alpha = buffer.readUnsignedByte();
                            // Converts each entry from Y, Cr and Cb (offset by 128) to RGB; e.g. Y
                            // 128 with Cr and Cb 128 gives grey 128, 128, 128.
                            double yDouble = y;
                            double crDouble = cr - 128;
                            double cbDouble = cb - 128;
                            int r = (int) (yDouble + (crDouble * 1.402d));
                            int g = (int) (yDouble - (cbDouble * 0.34414d) - (crDouble * 0.71414d));
                            int b = (int) (yDouble + (cbDouble * 1.772d));
                            // Each channel is clamped to 0..255, and the alpha byte becomes the
                            // top byte of the ARGB value.
                            int rgb = (alpha << 24) | (((Util.clamp(r, 0, 255) << 16) | (Util.clamp(g, 0, 255) << 8)) | Util.clamp(b, 0, 255));
                            palette[index] = rgb;
                        }
                        state.paletteDefined = true;
                    }
                    break;
                case 0x15:
                    // Bitmap object data
                    if (segmentLength >= 4) {
                        // Skips three bytes and reads a flag byte; those four bytes are then taken
                        // off the remaining length.
                        buffer.skipBytes(3);
                        boolean fullRegionFlag = (buffer.readUnsignedByte() & 0x80) != 0;
                        segmentLength -= 4;
                        // A flagged segment starts a new object: a 3-byte total length, then a
                        // width and a height that use 4 bytes of that total, with the rest sizing
                        // objectBuffer.
                        if (fullRegionFlag) {
                            if (segmentLength < 7) {
                                break;
                            }
                            // e.g. bytes 00 01 04 give 260, which leaves 256 bytes of pixel data.
                            int dataLength = (buffer.readUnsignedByte() << 16) | buffer.readUnsignedShort();
                            if (dataLength < 4) {
                                break;
                            }
                            state.bitmapWidth = buffer.readUnsignedShort();
                            state.bitmapHeight = buffer.readUnsignedShort();
                            state.objectBuffer.reset(dataLength - 4);
                            segmentLength = segmentLength - 7;
                        }
                        // Both the first and any later segments append at objectBuffer's position,
                        // copying no more than fits before its limit, so extra bytes are dropped.
                        ParsableByteArray objectBuffer = state.objectBuffer;
                        int position = objectBuffer.position;
                        int limit2 = objectBuffer.limit;
                        if (position < limit2 && segmentLength > 0) {
                            int bytesToRead = Math.min(segmentLength, limit2 - position);
                            buffer.readBytes(position, state.objectBuffer.data, bytesToRead);
                            state.objectBuffer.setPosition(position + bytesToRead);
                        }
                    }
                    break;
                case 0x16:
                    // Plane size and bitmap position
                    if (segmentLength >= 19) {
                        state.planeWidth = buffer.readUnsignedShort();
                        state.planeHeight = buffer.readUnsignedShort();
                        buffer.skipBytes(11);
                        state.bitmapX = buffer.readUnsignedShort();
                        state.bitmapY = buffer.readUnsignedShort();
                    }
                    break;
                case 0x80:
                    // End of set: build the cue from the collected data
                    if (state.planeWidth != 0 && state.planeHeight != 0 && state.bitmapWidth != 0 && state.bitmapHeight != 0 && state.objectBuffer.limit != 0 && state.objectBuffer.position == state.objectBuffer.limit && state.paletteDefined) {
                        state.objectBuffer.setPosition(0);
                        int[] argbPixels = new int[state.bitmapWidth * state.bitmapHeight];
                        int argbPixelIndex = 0;
                        while (argbPixelIndex < argbPixels.length) {
                            int argbPixelIndex0 = argbPixelIndex;
                            // A non-zero byte is one pixel of that palette index.
                            int colorIndex = state.objectBuffer.readUnsignedByte();
                            if (colorIndex != 0) {
                                argbPixelIndex = argbPixelIndex0 + 1;
                                argbPixels[argbPixelIndex0] = state.palette[colorIndex];
                            } else {
                                // After a zero byte a flags value of 0 writes no pixel; bit 0x40
                                // selects a 14-bit length that takes the next byte, otherwise a
                                // 6-bit length; bit 0x80 means a palette index follows, otherwise
                                // the run is transparent. E.g. 00 45 10 gives (5 << 8) | 0x10 =
                                // 1296 transparent pixels.
                                int flags = state.objectBuffer.readUnsignedByte();
                                if (flags != 0) {
                                    int runLength;
                                    if ((flags & 0x40) == 0) {
                                        runLength = flags & 0x3F;
                                    } else {
                                        runLength = ((flags & 0x3F) << 8) | state.objectBuffer.readUnsignedByte();
                                    }
                                    int color = (flags & 0x80) == 0 ? 0 : state.palette[state.objectBuffer.readUnsignedByte()];
                                    // A run is cut off at the end of the pixel array.
                                    int end = Math.min(argbPixelIndex0 + runLength, argbPixels.length);
                                    Arrays.fill(argbPixels, argbPixelIndex0, end, color);
                                    argbPixelIndex = end;
                                }
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(argbPixels, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                        Cue.Builder builder = new Cue.Builder();
                        builder.setBitmap(bitmap);
                        // Position, line, size and bitmap height are fractions of the plane, with
                        // start anchors and the fraction line type; e.g. bitmapX 360 on a plane
                        // 720 wide gives 0.5.
                        builder.setPosition((float) state.bitmapX / (float) state.planeWidth);
                        builder.setPositionAnchor(0);
                        builder.setLine((float) state.bitmapY / (float) state.planeHeight, 0);
                        builder.setLineAnchor(0);
                        builder.setSize((float) state.bitmapWidth / (float) state.planeWidth);
                        builder.setBitmapHeight((float) state.bitmapHeight / (float) state.planeHeight);
                        cue = builder.build();
                    }
                    // The state is cleared after every end-of-set, whether or not a cue was built,
                    // so the next display set starts empty.
                    state.planeWidth = 0;
                    state.planeHeight = 0;
                    state.bitmapX = 0;
                    state.bitmapY = 0;
                    state.bitmapWidth = 0;
                    state.bitmapHeight = 0;
                    state.objectBuffer.reset(0);
                    state.paletteDefined = false;
                    break;
                default:
                    break;
            }
            // Moving to the computed start skips any payload bytes that a case did not read.
            buffer.setPosition(nextSegmentStartPosition);
            if (cue != null) {
                cues.add(cue);
            }
        }
        return new DvbSubtitle(Collections.unmodifiableList(cues));
    }

    /**
     * Data collected for one display set: objectBuffer's limit is the expected length of the pixel
     * data, and its position is how much has arrived.
     */
    public static final class DvbState {
        public final ParsableByteArray objectBuffer = new ParsableByteArray();
        /**
         * Indexed by an unsigned byte, so 256 ARGB entries cover every possible index.
         */
        public final int[] palette = new int[256];
        public boolean paletteDefined;
        public int planeWidth;
        public int planeHeight;
        public int bitmapX;
        public int bitmapY;
        public int bitmapWidth;
        public int bitmapHeight;
    }
}
