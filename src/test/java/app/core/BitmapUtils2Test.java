/*
 * Checks that the photo compressor keeps its JPEG output at or below a byte limit. It tries a
 * range of limits on a 64x64 bitmap of random noise from a fixed seed, so the JPEG sizes are the
 * same on every run.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtils2Test {

    /** Whatever the limit between the smallest and the largest JPEG, the result keeps within it. */
    @Test
    public void compressedPhotoKeepsWithinLimit() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 0 gives the smallest JPEG of this bitmap, and limits at or below it are skipped.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 0, out);
        long smallest = out.size();
        for (int quality = 1; quality < 100; quality++) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Each limit is one byte under the size at that quality, so passing needs output
            // smaller than that quality gives.
            long maxSize = out.size() - 1;
            if (maxSize <= smallest) {
                continue;
            }
            assertTrue("limit " + maxSize, BitmapUtils2.compressToSize(bitmap, maxSize).length <= maxSize);
        }
    }
}
