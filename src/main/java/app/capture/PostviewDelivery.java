package app.capture;

import android.graphics.Bitmap;

/** Hands a picture's postview to its callback, on the thread it is posted to. */
public final class PostviewDelivery implements Runnable {
    public final PictureCallback callback;
    public final Bitmap bitmap;

    public PostviewDelivery(PictureCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onPostviewBitmapAvailable(bitmap);
        }
    }
}
