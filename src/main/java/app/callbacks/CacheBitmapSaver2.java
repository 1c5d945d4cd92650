/*
 * Deferred task (a Kotlin Function0) that writes a camera bitmap as a PNG into a subfolder of the
 * activity's cache directory, creating the folder on first use. It returns Unit whether or not the
 * save succeeds.
 */
package app.callbacks;

import android.graphics.Bitmap;

import app.core.BitmapUtils2;
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.strings.NetUtils;

import java.io.File;

public final class CacheBitmapSaver2 implements Function0 {
    public final CameraNormalActivity activity;
    public final Bitmap bitmap;

    public CacheBitmapSaver2(CameraNormalActivity cameraNormalActivity, Bitmap bitmap) {
        this.activity = cameraNormalActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke() {
        CameraNormalActivity cameraNormalActivity = this.activity;
        // Without a cache directory the save is skipped entirely.
        if (cameraNormalActivity.getCacheDir() == null) {
            return Unit.INSTANCE;
        }
        File file = new File(cameraNormalActivity.getCacheDir(), NetUtils.decodeString("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the current epoch milliseconds plus the extension, e.g. <millis>.png.
        File file2 = new File(file, System.currentTimeMillis() + ".png");
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        if (BitmapUtils2.saveBitmap(bitmap, file2, format)) {
            // Only a file that saveBitmap reports as written is registered for deletion when the
            // VM exits.
            file2.deleteOnExit();
        }
        return Unit.INSTANCE;
    }
}
