/*
 * Forwards a success string from the cache manager to the downloader's handler as a message with
 * what 1 and the string as obj. If the handler has not been created, the string is dropped.
 */
package app.download;

import android.os.Message;

import app.workout2.WorkoutCacheManager;

/**
 * Forwards a result string to the downloader's handler.
 */
public final class ResultForwarder implements WorkoutCacheManager.SuccessCallback {
    public final WorkoutDownloader downloader;

    public ResultForwarder(WorkoutDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onSuccess(String message) {
        DownloadHandler handler = downloader.handler;
        if (handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }
}
