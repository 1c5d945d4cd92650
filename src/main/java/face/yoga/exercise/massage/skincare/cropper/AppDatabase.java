/*
 * Loads and crops pictures for the crop view. decodeSampled reads the picture's size first, then
 * decodes it at a power-of-two sample size chosen by sampleSizeFor, and exifDegrees reads the turn
 * from EXIF on its own. decodeUri decodes only the crop rectangle from the source with
 * BitmapRegionDecoder and retries at a doubled sample size when memory runs out. cropBitmap and
 * resizeBitmap work on a bitmap already in memory. Both crop paths turn the four corner points
 * into a rectangle clipped to the picture through getRectFromPoints. rotate and resizeBitmap
 * recycle their input when they return a new bitmap, so callers must not use the input afterwards.
 */
package face.yoga.exercise.massage.skincare.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Decoding, cropping and resizing of the pictures the crop view works on. */
public final class AppDatabase {

    private AppDatabase() {
    }

    /** A decoded picture and the sample size it was decoded at. */
    public static final class LoadResult {
        public final Bitmap bitmap;
        /**
         * The shrink factor on each side: a pixel in bitmap times sampleSize gives the matching
         * pixel in the source.
         */
        public final int sampleSize;

        public LoadResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /** Decodes the picture at uri, sampled down to about reqWidth x reqHeight. */
    public static LoadResult decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight and no pixels. The stream cannot be
        // rewound, so it is opened again for the second pass.
        bounds.inJustDecodeBounds = true;
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(stream, null, bounds);
        } finally {
            closeSafe(stream);
        }
        // Data that is not a decodable picture leaves the sizes unset, and the load fails here
        // before any pixel decode.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Failed to decode image: " + uri);
        }
        int sampleSize = sampleSizeFor(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        stream = context.getContentResolver().openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            // decodeStream returns null when the pixels cannot be decoded.
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + uri);
            }
            return new LoadResult(bitmap, sampleSize);
        } finally {
            closeSafe(stream);
        }
    }

    /** The rotation the picture's EXIF data asks for, 0 when it has none. */
    public static int exifDegrees(Context context, Uri uri) {
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return 0;
            }
            // A missing tag reads as NORMAL and gives 0; flipped orientations also fall to the
            // default case and give 0.
            int orientation = new ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            closeSafe(stream);
        }
    }

    /**
     * Decodes only the cropped part of the picture at uri (the points are in its full-size pixels) and
     * turns it by degrees. The part is sampled down to about reqWidth x reqHeight when they are set.
     */
    public static LoadResult decodeUri(Context context, Uri uri, float[] points, int degrees, int orgWidth, int orgHeight,
                                       boolean fixAspectRatio, int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight) throws IOException {
        // points and orgWidth x orgHeight are in full-size source pixels.
        Rect rect = getRectFromPoints(points, orgWidth, orgHeight);
        // A requested size of 0 falls back to the rectangle's own size, which makes sampleSizeFor
        // return 1.
        int width = reqWidth > 0 ? reqWidth : rect.width();
        int height = reqHeight > 0 ? reqHeight : rect.height();
        int sampleSize = sampleSizeFor(rect.width(), rect.height(), width, height);
        // Each attempt opens a fresh stream because the previous decoder has used it up. Starting
        // at 1, the sample goes 1, 2, 4, 8, 16; a failure at 16 makes it 32, which is over the
        // limit, so the error is rethrown.
        while (true) {
            InputStream stream = context.getContentResolver().openInputStream(uri);
            try {
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(stream, false);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sampleSize;
                    // rect is in source pixels; the sample size only shrinks the decoded output.
                    Bitmap region = decoder.decodeRegion(rect, options);
                    if (region == null) {
                        throw new IOException("Failed to decode image: " + uri);
                    }
                    // The turn is applied after decoding; rotate recycles region when it makes a
                    // new bitmap.
                    return new LoadResult(rotate(region, degrees), sampleSize);
                } finally {
                    // The decoder is released after every attempt, whether it succeeded or failed.
                    decoder.recycle();
                }
            } catch (OutOfMemoryError e) {
                sampleSize *= 2;
                if (sampleSize > 16) {
                    throw e;
                }
            } finally {
                closeSafe(stream);
            }
        }
    }

    /** Cuts the part within points (in bitmap pixels) out of bitmap and turns it by degrees. */
    public static Bitmap cropBitmap(Bitmap bitmap, float[] points, int degrees, boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        Rect rect = getRectFromPoints(points, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // The turn is about the source bitmap's centre and is applied to the cut-out part while it
        // is copied.
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
        // createBitmap can hand back the input itself when nothing changes, so the caller always
        // gets a bitmap separate from the input.
        if (result == bitmap) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        return result;
    }

    /** Scales bitmap to reqWidth x reqHeight as options say; NONE and SAMPLING leave it as it is. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        // A null bitmap or a non-positive size returns the input untouched.
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap resized;
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            resized = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
        } else if (options == CropImageView.RequestSizeOptions.RESIZE_FIT
                || (options == CropImageView.RequestSizeOptions.RESIZE_INSIDE && (width > reqWidth || height > reqHeight))) {
            // RESIZE_FIT scales up or down; RESIZE_INSIDE reaches here only to shrink. Example:
            // 2000x1000 into 500x500 gives scale max(4, 2) = 4, so the result is 500x250.
            float scale = Math.max(width / (float) reqWidth, height / (float) reqHeight);
            resized = Bitmap.createScaledBitmap(bitmap, (int) (width / scale), (int) (height / scale), false);
        } else {
            return bitmap;
        }
        // The input is recycled once a new bitmap exists, so callers must switch to the returned
        // one.
        if (resized != bitmap) {
            bitmap.recycle();
        }
        return resized;
    }

    /** The rectangle around points, kept within the picture. */
    public static Rect getRectFromPoints(float[] points, int imageWidth, int imageHeight) {
        // points holds four x,y pairs; taking min and max over them gives the bounding box even
        // when the corners come from a turned window.
        float left = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
        float top = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
        float right = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
        float bottom = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
        Rect rect = new Rect(
                Math.round(Math.max(0f, left)),
                Math.round(Math.max(0f, top)),
                Math.round(Math.min(imageWidth, right)),
                Math.round(Math.min(imageHeight, bottom)));
        // Widens an empty rectangle to 1 pixel where the picture allows. Example: left 10.4 and
        // right 10.2 round to 10 and 10, so right becomes 11.
        if (rect.width() < 1) {
            rect.right = Math.min(imageWidth, rect.left + 1);
        }
        if (rect.height() < 1) {
            rect.bottom = Math.min(imageHeight, rect.top + 1);
        }
        return rect;
    }

    /**
     * Accepts null and ignores an IOException from close.
     */
    public static void closeSafe(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static int sampleSizeFor(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // With no requested size, the picture is not sampled.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        // Doubles the sample while both sides still reach the request. Example: 4000x3000 for
        // 1000x700 passes at 2 (2000x1500) and at 4 (1000x750), stops at 8 (500), and gives 4.
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        // 0 and any multiple of 360, including negative ones, return the input unchanged.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
