/*
 * Crops an image for a CropImageView on a background thread. The source is either a Uri, which is
 * decoded, or a Bitmap already in memory, which is cut. The result is resized, then either
 * returned as a bitmap or compressed into an output Uri. The view is held only through a weak
 * reference. onPostExecute delivers a result to the view's completion listener only while the view
 * still exists and the task is not cancelled; otherwise it recycles the unused bitmap. Exceptions
 * thrown in the background become an error CropResult instead of escaping the task.
 */
package face.yoga.exercise.massage.skincare.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

public final class CropBitmapTask extends AsyncTask<Void, Void, CropBitmapTask.CropResult> {
    public final WeakReference<CropImageView> viewRef;
    /**
     * Taken from the view when the task is built, so the background work can reach the content
     * resolver without touching the view.
     */
    public final Context context;
    public final Bitmap bitmap;
    public final float[] cropPoints;
    public final Uri uri;
    public final int rotationDegrees;
    public final boolean flipHorizontally;
    public final int flipVertically;
    public final int maxWidth;
    public final int maxHeight;
    /**
     * Holds the constructor's outputWidth argument, not a decode sample size. It is passed as the
     * last argument to decodeUri and as the third argument to resizeBitmap.
     */
    public final int sampleSize;
    public final CropImageView.RequestSizeOptions requestOptions;
    public final Uri outputUri;
    public final Bitmap.CompressFormat compressFormat;
    public final int compressQuality;
    /**
     * outWidth and outHeight are set only by the Uri constructor; the Bitmap constructor leaves
     * both at 0.
     */
    public final int outWidth;
    public final int outHeight;

    /**
     * Sets uri to null, so doInBackground takes the in-memory bitmap path.
     */
    public CropBitmapTask(
            CropImageView imageView,
            Bitmap bitmap,
            float[] cropPoints,
            int rotationDegrees,
            boolean flipHorizontally,
            int flipVertically,
            int viewWidth,
            int viewHeight,
            int outputWidth,
            CropImageView.RequestSizeOptions options,
            Uri outputUri,
            Bitmap.CompressFormat compressFormat,
            int compressQuality) {
        viewRef = new WeakReference<>(imageView);
        context = imageView.getContext();
        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        uri = null;
        this.rotationDegrees = rotationDegrees;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        maxWidth = viewWidth;
        maxHeight = viewHeight;
        sampleSize = outputWidth;
        requestOptions = options;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
        outWidth = 0;
        outHeight = 0;
    }

    /**
     * Sets bitmap to null, so doInBackground decodes from the source Uri, using the original width
     * and height.
     */
    public CropBitmapTask(
            CropImageView imageView,
            Uri uri,
            float[] cropPoints,
            int rotationDegrees,
            int origWidth,
            int origHeight,
            boolean flipHorizontally,
            int flipVertically,
            int viewWidth,
            int viewHeight,
            int outputWidth,
            CropImageView.RequestSizeOptions options,
            Uri outputUri,
            Bitmap.CompressFormat compressFormat,
            int compressQuality) {
        viewRef = new WeakReference<>(imageView);
        context = imageView.getContext();
        this.uri = uri;
        this.cropPoints = cropPoints;
        this.rotationDegrees = rotationDegrees;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        outWidth = origWidth;
        outHeight = origHeight;
        maxWidth = viewWidth;
        maxHeight = viewHeight;
        sampleSize = outputWidth;
        requestOptions = options;
        this.outputUri = outputUri;
        this.compressFormat = compressFormat;
        this.compressQuality = compressQuality;
        bitmap = null;
    }

    @Override
    public final CropBitmapTask.CropResult doInBackground(Void... params) {
        // This local holds the output Uri and hides the source-Uri field of the same name; the
        // source is reached through this.uri.
        Uri uri = this.outputUri;
        try {
            // When the task is cancelled before the work starts, it returns null, and
            // onPostExecute ignores a null result.
            if (!this.isCancelled()) {
                int sampleSize;
                Bitmap resized;
                // The source Uri takes priority over the bitmap. With neither set, the chain
                // continues with a null bitmap and a sample size of 1.
                if (this.uri != null) {
                    AppDatabase.LoadResult decodeResult = AppDatabase.decodeUri(
                            this.context,
                            this.uri,
                            this.cropPoints,
                            this.rotationDegrees,
                            this.outWidth,
                            this.outHeight,
                            this.flipHorizontally,
                            this.flipVertically,
                            this.maxWidth,
                            this.maxHeight,
                            this.sampleSize);
                    resized = decodeResult.bitmap;
                    // The decoder's sample size is the one reported back to the caller; the bitmap
                    // path always reports 1.
                    sampleSize = decodeResult.sampleSize;
                } else if (this.bitmap != null) {
                    resized = AppDatabase.cropBitmap(
                            this.bitmap,
                            this.cropPoints,
                            this.rotationDegrees,
                            this.flipHorizontally,
                            this.flipVertically,
                            this.maxWidth);
                    sampleSize = 1;
                } else {
                    resized = null;
                    sampleSize = 1;
                }

                resized = AppDatabase.resizeBitmap(
                        resized, maxHeight, this.sampleSize, requestOptions);

                // Without an output Uri, the bitmap itself travels back in the result. With one,
                // the bitmap is compressed into the stream, which is closed in the finally block
                // even if compress throws. The bitmap is then recycled, because only the Uri is
                // returned.
                if (uri == null) {
                    return new CropResult(resized, sampleSize);
                } else {
                    OutputStream stream = null;
                    try {
                        stream = context.getContentResolver().openOutputStream(uri);
                        resized.compress(compressFormat, compressQuality, stream);
                    } finally {
                        AppDatabase.closeSafe(stream);
                    }
                    resized.recycle();
                    return new CropResult(uri, sampleSize);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure in decoding, cropping, resizing or writing ends up here as an error
            // result with a sample size of 1.
            return new CropResult(e, uri != null);
        }
    }

    @Override
    public final void onPostExecute(CropBitmapTask.CropResult result) {
        // A null result, meaning the task was cancelled in the background, is dropped with no
        // further action.
        if (result != null) {
            boolean completed = false;
            if (!isCancelled()) {
                CropImageView imageView = viewRef.get();
                if (imageView != null) {
                    // completed becomes true only when the view is still alive. The view's task
                    // reference is then cleared and its crop overlay refreshed before the listener
                    // gets the Uri, the error, the view's current crop points, rectangle and
                    // rotation, and the sample size.
                    completed = true;
                    imageView.cropTask = null;
                    imageView.updateCropView();
                    CropImageView.OnCropImageCompleteListener listener = imageView.cropCompleteListener;
                    if (listener != null) {
                        listener.onCropImageComplete(
                                new CropImageView.CropResult(
                                        result.uri,
                                        result.error,
                                        imageView.getCropPoints(),
                                        imageView.getCropRect(),
                                        imageView.getRotatedDegrees(),
                                        result.sampleSize));
                    }
                }
            }

            // A bitmap is recycled when it was not handed to a live view, for example after a
            // cancel or after the view has been garbage-collected.
            if (!completed && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
    }

    /**
     * Each constructor fills exactly one of bitmap, uri or error and leaves the other two null;
     * error results always carry a sample size of 1.
     */
    public static final class CropResult {
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final int sampleSize;

        public CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            uri = null;
            error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Uri uri, int sampleSize) {
            bitmap = null;
            this.uri = uri;
            error = null;
            this.sampleSize = sampleSize;
        }

        public CropResult(Exception error, boolean hasOutputUri) {
            bitmap = null;
            uri = null;
            this.error = error;
            sampleSize = 1;
        }
    }
}
