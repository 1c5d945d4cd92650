// Stands in for app.imaging.b_2, ML Kit vision-common's holder of a media image (com.google.mlkit.vision.common.zzb,
// package-private in the library) under an obfuscated name: the image and its planes.
package app.imaging;

import android.media.Image;

public final class b_2 {
    /** The image. */
    public final Image a;

    public b_2(Image image) {
        this.a = image;
    }

    public Image.Plane[] b() {
        return a.getPlanes();
    }
}
