package app.capture;

import android.graphics.Bitmap;

/** Told the postview (the quick preview) of a picture being taken. */
public interface PictureCallback {
    void onPostviewBitmapAvailable(Bitmap bitmap);
}
