/*
 * Runs one of two jobs chosen by kind, and the four Object fields change meaning with kind. Kind 0
 * loads a video. It stops if the loader's b call returns true; otherwise it looks up a cached .mp4
 * in DiskCache. On a miss, it downloads the video over HTTP and saves it to the cache, and then
 * passes the resulting path, or null, to the loader's a call. Any other kind forwards an event to
 * an EventReceiver.
 */
package ads.view;

import android.content.Context;
import android.net.TrafficStats;

import com.my.target.A0_2;

import events.EventData;
import events.EventInfo;
import events.EventReceiver;
import logging.FeedbackLogger;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public final class VideoLoadTask implements Runnable {

    public final int kind;
    public final Object loader;
    public final Object url;
    public final Object callback;
    public final Object context;

    public VideoLoadTask(Object loader, Object url, Object callback, Object context, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.url = url;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0, loader is the video loader, url a String, callback an A0_2.a and
                // context a Context.
                com.my.target.C0_2 videoLoader = (com.my.target.u0_2) this.loader;
                String videoUrl = (String) this.url;
                if (videoLoader.b(videoUrl, (A0_2.a) this.callback)) {
                    FeedbackLogger.debug(null, "VideoLoader: can't load. Video already loading");
                    return;
                }
                // DiskCache is opened with the application context, and a null cache skips both
                // lookup and download.
                Context applicationContext = ((Context) this.context).getApplicationContext();
                VideoRequestResult result = new VideoRequestResult();
                DiskCache diskCache = DiskCache.getInstance(applicationContext);
                if (diskCache != null) {
                    String cachedPath = null;
                    // The refresh and lookup run while holding the cache's monitor. A failure in
                    // getAbsolutePath is logged and leaves the path null, which leads to a
                    // download.
                    synchronized (diskCache) {
                        diskCache.refresh();
                        File cachedFile = diskCache.getFile(videoUrl, ".mp4");
                        if (cachedFile.exists()) {
                            FeedbackLogger.debug(null, "DiskCache: Get path - " + cachedFile.getPath());
                            try {
                                cachedPath = cachedFile.getAbsolutePath();
                            } catch (Throwable th) {
                                FeedbackLogger.error("DiskCache: exception - " + th);
                            }
                        }
                    }
                    result.path = cachedPath;
                    if (((String) result.path) == null) {
                        HttpURLConnection httpURLConnection = null;
                        try {
                            FeedbackLogger.debug(null, "HttpVideoRequest: Send video request - " + videoUrl);
                            // Tags this thread's sockets for TrafficStats accounting.
                            TrafficStats.setThreadStatsTag(98543098);
                            httpURLConnection = (HttpURLConnection) new URL(videoUrl).openConnection();
                            // Both the read and connect timeouts are 10 seconds.
                            httpURLConnection.setReadTimeout(10000);
                            httpURLConnection.setConnectTimeout(10000);
                            httpURLConnection.setInstanceFollowRedirects(true);
                            httpURLConnection.setRequestProperty("connection", "close");
                            FeedbackLogger.prepareConnection(httpURLConnection);
                            httpURLConnection.connect();
                            int responseCode = httpURLConnection.getResponseCode();
                            result.responseCode = responseCode;
                            // Only 200 counts as success. Example: 204 sets success to false with
                            // the message "... response code 204".
                            if (responseCode != 200) {
                                result.success = false;
                                result.message = "Video request error - response code " + result.responseCode;
                                FeedbackLogger.debug(null, "HttpVideoRequest: " + result.message);
                            } else {
                                // The response stream is written into the cache under the URL. A
                                // null result means saving failed and the path stays null.
                                File savedFile = diskCache.save(httpURLConnection.getInputStream(), videoUrl);
                                if (savedFile != null) {
                                    result.path = savedFile.getAbsolutePath();
                                } else {
                                    result.success = false;
                                    result.message = "Video request error - can't save video to disk cache";
                                    FeedbackLogger.debug(null, "HttpVideoRequest: " + result.message);
                                }
                            }
                        } catch (Throwable th) {
                            result.success = false;
                            result.message = th.getMessage();
                            StringBuilder sb = new StringBuilder("HttpVideoRequest: Video request error - ");
                            String errorMessage = result.message;
                            DayUtils.logWithPrefix(errorMessage, null, sb);
                        }
                        // The connection is closed after both success and failure, because the
                        // catch handles every Throwable.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                } else {
                    StringBuilder sb2 = new StringBuilder("HttpVideoRequest: Unable to open disk cache and load/save video ");
                    sb2.append(videoUrl);
                    FeedbackLogger.debug(null, sb2.toString());
                    // No download is tried without a cache, so the path stays null.
                    result.success = false;
                }
                String videoPath = (String) result.path;
                // Every call that passes the already-loading check ends here, with a cached path,
                // a downloaded path or null. result.success is not read here.
                videoLoader.a(videoPath, videoUrl);
                return;
            default:
                // For other kinds, loader is an EventReceiver.Source, url the receiver, callback
                // the EventInfo and context the EventData.
                EventReceiver.Source source = (EventReceiver.Source) this.loader;
                ((EventReceiver) this.url).onEvent(source.index, source.id, (EventInfo) this.callback, (EventData) this.context);
                return;
        }
    }
}
