/*
 * Saves the GuideScanningActivity's capturedBitmap as a PNG in a subdirectory of the app cache,
 * named by the current time in milliseconds. On success, it records the file's absolute path in
 * ConfigLoader.config.noteE. It returns Unit in every case, so a failed save shows only as noteE
 * keeping its old value.
 */
package app.ui4;

import app.analytics.ConfigLoader;
import kotlin.Unit;
import app.core.BitmapUtils2;
import kotlin.jvm.functions.Function0;
import app.strings.NetUtils;

import android.graphics.Bitmap;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity;

import java.io.File;

public final class ScanCacheTask implements Function0 {

    public final GuideScanningActivity activity;

    public ScanCacheTask(GuideScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        if (activity.getCacheDir() == null) return Unit.INSTANCE;
        File dir = new File(activity.getCacheDir(), NetUtils.decodeString("", ""));
        if (!dir.exists()) dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".png");
        boolean success = BitmapUtils2.saveBitmap(activity.capturedBitmap, out, Bitmap.CompressFormat.PNG);
        if (success) {
            ConfigLoader.config.noteE = out.getAbsolutePath();
            // deleteOnExit registers the file for removal when the JVM exits normally; until then
            // the stored path stays usable for the rest of the process.
            out.deleteOnExit();
        }
        return Unit.INSTANCE;
    }
}
