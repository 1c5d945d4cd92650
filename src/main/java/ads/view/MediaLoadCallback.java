/*
 * Serves two roles, and the comment on the shared fields tells which constructor argument means
 * what in each. As a SingleOnSubscribe, subscribe extracts the zip at the request path into the
 * listener directory. It logs start, success or error events keyed by locale code and the viewRef
 * name, deletes the zip on both outcomes, and completes the emitter with true or the exception. As
 * a callback, a(boolean) applies the request's bitmap only if the weakly held view is still mapped
 * to this request in a_2.e, then tells the chained listener whether banner.a() returned non-null.
 */
package ads.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.audio.AudioResources;
import app.audio2.AudioLog;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class MediaLoadCallback implements com.my.target.a_2.b_2, SingleOnSubscribe<Object> {

    @Override
    public void subscribe(SingleEmitter<Object> it) {
        String audioNamePrefix = AudioResources.getLocaleCode() + "_";
        String audioName = audioNamePrefix + this.viewRef;
        AudioLog.logEvent("audiofile_start_unzip", audioName, true);

        Log.i("unzip", "UnZipMain:zipFileString:" + this.request + ":::outPathString:" + this.listener);


        try {
            // Opened outside the inner try, so a missing zip goes straight to the catch, which
            // still tries to delete it and passes the error to the emitter.
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream((String) this.request)));
            try {
                byte[] buffer = new byte[8192];
                while (true) {
                    ZipEntry entry = zis.getNextEntry();
                    if (entry == null) {
                        break;
                    }
                    // Entry names are resolved against the output directory, so a name like ../x
                    // points outside it and is rejected by the canonical-path check below.
                    File file = new File((String) this.listener, entry.getName());
                    File dir = entry.isDirectory() ? file : file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    }
                    String outputPath = new File((String) this.listener).getCanonicalPath();
                    String filePath = file.getCanonicalPath();
                    // Accepts the output directory itself or anything under it; adding the
                    // separator keeps a sibling such as out2 from passing as a child of out.
                    if (!filePath.equals(outputPath) && !filePath.startsWith(outputPath + File.separator)) {
                        throw new Exception("Found Zip Path Traversal Vulnerability with " + outputPath);
                   }
                    if (!entry.isDirectory()) {
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            while (true) {
                                // A read of -1 marks the end of the current entry, not of the
                                // archive; the outer loop then moves on with getNextEntry.
                                int read = zis.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, read);
                                fos.flush();
                            }
                            fos.close();
                        } catch (Throwable th) {
                            fos.close();
                            throw th;
                        }
                    }
                }
            } finally {
                zis.close();
            }
            File zipFile = new File((String) this.request);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            audioName = AudioResources.getLocaleCode() + "_" + this.viewRef;
            AudioLog.logEvent("audiofile_unzip_success", audioName, true);
            it.onSuccess(true);
        } catch (Exception e) {
            audioName = AudioResources.getLocaleCode() + "_" + this.viewRef;
            AudioLog.logEvent("audiofile_unzip_error", audioName + "_" + e.getClass() + "_" + e.getMessage(), false);
            File zipFile2 = new File((String) this.request);
            if (zipFile2.exists()) {
                zipFile2.delete();
            }
            it.onError(e);
        }
    }

    /**
     * Image loading: x - weak ref of image view, y - image data, z - listener
     * Unzipping: x - audio name, y - zip file path, z - output path
     */
    public final Object request, viewRef, listener;

    public MediaLoadCallback(Object x, Object y, Object z) {
        this.viewRef = x;
        this.request = y;
        this.listener = z;
    }

    @Override
    public void a(boolean success) {
        // Nothing is applied if the view was collected or now maps to another request, yet the
        // listener below is still notified.
        ImageView view = (ImageView) ((WeakReference) this.viewRef).get();
        J9.d_2 banner = (J9.d_2) this.request;
        if (view != null && banner == com.my.target.a_2.e.get(view)) {
            com.my.target.a_2.e.remove(view);
            Bitmap bitmap = banner.a();
            if (bitmap != null) {
                com.my.target.a_2.e(bitmap, view);
            }
        }
        com.my.target.a_2.b_2 callback = (com.my.target.a_2.b_2) this.listener;
        if (callback != null) {
            // Success is reported from whether banner.a() is non-null at this point, not from the
            // success argument.
            callback.a(banner.a() != null);
        }
    }
}
