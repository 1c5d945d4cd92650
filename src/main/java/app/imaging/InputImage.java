/*
 * Wraps one image given as a Bitmap, an Image or a ByteBuffer. It records width, height, rotation
 * and a format code: -1 for a Bitmap, 35 for an Image and 17 for a buffer. Each constructor sets
 * only the field for its own source and validates the rotation before storing it.
 */
package app.imaging;

import com.google.mlkit.common.sdkinternal.MLTaskInput;

import android.graphics.Bitmap;
import android.media.Image;

import app.imaging.b_2;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.nio.ByteBuffer;

public final class InputImage implements MLTaskInput {
    public final int rotation;
    public final int format;
    public volatile b_2 planeHolder;
    public volatile ByteBuffer buffer;
    public volatile Bitmap bitmap;
    public final int width;
    public final int height;

    public InputImage(Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        validateRotation(0);
        this.rotation = 0;
        this.format = -1;
    }

    public InputImage(Image image, int width, int height, int rotation) {
        this.planeHolder = new b_2(image);
        this.width = width;
        this.height = height;
        validateRotation(rotation);
        this.rotation = rotation;
        this.format = 35;
    }

    public InputImage(ByteBuffer byteBuffer, int width, int height, int rotation) {
        Preconditions.checkNotNull(byteBuffer);
        this.buffer = byteBuffer;
        // The buffer must hold more bytes than width times height. For 640x480 that means more
        // than 307200, otherwise IllegalArgumentException is thrown.
        Preconditions.checkArgument(byteBuffer.limit() > width * height, "Image dimension, ByteBuffer size and format don't match. Please check if the ByteBuffer is in the decalred format.");
        // Resets the position to 0 so readers start at the first byte.
        byteBuffer.rewind();
        this.width = width;
        this.height = height;
        validateRotation(rotation);
        this.rotation = rotation;
        this.format = 17;
    }

    /**
     * Only 0, 90, 180 and 270 pass. Any other value, such as 45 or -90, throws
     * IllegalArgumentException.
     */
    public static void validateRotation(int i) {
        Preconditions.checkArgument(i == 0 || i == 90 || i == 180 || i == 270, "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
    }

    @KeepForSdk
    public final Image.Plane[] getPlanes() {
        // Returns null when planeHolder is unset, as after the Bitmap and ByteBuffer constructors.
        if (this.planeHolder == null) {
            return null;
        }
        return this.planeHolder.a.getPlanes();
    }
}
