/*
 * Downloads one file over HTTP on whatever thread runs it, then posts the unpacking to the thread
 * of handler. The four public fields must be set before run: url and targetFile are the source and
 * destination, handler takes the follow-up, and worker carries the versions, callback, context and
 * download url that are passed on to ExploreZipDownloader.startZipThread. Any failure, including a
 * status other than 200, ends in one error report and clears ExploreData.initialized, and nothing
 * is posted.
 */
package app.download;

import android.os.Handler;

import app.explore.ExploreData;
import app.explore2.DownloadParams;
import app.explore2.ErrorReporter;
import app.explore2.ExploreZipDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The fallback download of an explore content package: fetches {@link #url} into
 * {@link #targetFile} on its own thread, then unpacks it for the update in {@link #worker}.
 */
public final class PhotoAnalysisException implements Runnable {
    public Handler handler;
    public File targetFile;
    public String url;
    public DownloadParams worker;

    @Override
    public void run() {
        final DownloadParams params = this.worker;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            // Waits up to 15 s to connect and 30 s between reads; a timeout throws and takes the
            // error path.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Any status but 200, such as 404, throws here, so the catch reports it as "Server
            // download error:http 404".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + code);
            }
            File parent = this.targetFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Both streams close when this block ends, so the file is fully written before the
            // unpack is posted.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(this.targetFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            final File file = this.targetFile;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    ExploreZipDownloader.startZipThread(params.fromVersion, params.toVersion, params.callback,
                            params.context, file, params.downloadUrl, false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportUpdateError(params.fromVersion, params.toVersion, "Server download error:" + e.getMessage());
            ExploreData.initialized = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
