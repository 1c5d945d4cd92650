package face.yoga.exercise.massage.skincare.cropper;

import android.net.Uri;

/** The picture to crop and the options to crop it with. */
public final class CropArguments {
    public final Uri uri;
    public final CropOptions options;

    private CropArguments(Uri uri) {
        this.uri = uri;
        this.options = new CropOptions();
    }

    public static CropArguments of(Uri uri) {
        return new CropArguments(uri);
    }
}
