package analysis;

import android.media.Image;

import java.nio.ByteBuffer;

/** Copies the planes of a camera frame in YUV_420_888 into an NV21 array. */
public final class YuvConverter {
    public static final int DEFAULT_FLAG = 0;

    private YuvConverter() {
    }

    /**
     * Copies one plane into {@code out}, from {@code offset} on, one value every
     * {@code pixelStride} bytes. The plane's size is taken from its buffer and row stride, with
     * the frame's aspect ratio (the chroma planes are a quarter of the frame).
     */
    public static void unpackPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int pixelStride) {
        ByteBuffer buffer = plane.getBuffer();
        buffer.rewind();
        int rowStride = plane.getRowStride();
        int numRow = (buffer.limit() + rowStride - 1) / rowStride;
        if (numRow == 0) {
            return;
        }
        int scaleFactor = height / numRow;
        int numCol = width / scaleFactor;
        int outputPos = offset;
        int rowStart = 0;
        for (int row = 0; row < numRow; row++) {
            int inputPos = rowStart;
            for (int col = 0; col < numCol; col++) {
                out[outputPos] = buffer.get(inputPos);
                outputPos += pixelStride;
                inputPos += plane.getPixelStride();
            }
            rowStart += rowStride;
        }
    }
}
