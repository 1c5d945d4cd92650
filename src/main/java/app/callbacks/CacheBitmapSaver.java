/*
 * Writes a bitmap as a PNG into a subdirectory of a scan activity's cache directory. When the
 * write succeeds, it records the file's absolute path on the activity. A null cache directory
 * makes it a no-op, and a failed save leaves imagePath unchanged. Returns Unit so it can serve as
 * a Kotlin no-argument function.
 */
package app.callbacks;

import android.graphics.Bitmap;

import app.core.BitmapUtils2;
import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.activity.ScanActivity;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import java.io.File;

public final class CacheBitmapSaver
        implements Function0 {
    public final ScanActivity activity;
    public final Bitmap bitmap;

    public CacheBitmapSaver(ScanActivity scanActivity, Bitmap bitmap) {
        this.activity = scanActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke() {
        ScanActivity.Launcher launcher = ScanActivity.launcher;
        ScanActivity scanActivity = this.activity;
        Unit unit;
        if (scanActivity.getCacheDir() == null) {
            unit = Unit.INSTANCE;
        } else {
            File directory = new File(scanActivity.getCacheDir(), NetUtils.decodeString("", ""));
            if (!directory.exists()) {
                // mkdirs also creates any missing parent directories.
                directory.mkdirs();
            }
            // Named by the current time in milliseconds plus .png, so saves made in different
            // milliseconds never collide.
            File file = new File(directory, System.currentTimeMillis() + ".png");
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            if (BitmapUtils2.saveBitmap(this.bitmap, file, format)) {
                scanActivity.imagePath = file.getAbsolutePath();
                // deleteOnExit removes the file when the JVM exits normally, so the recorded path
                // is only good for this process's lifetime.
                file.deleteOnExit();
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
