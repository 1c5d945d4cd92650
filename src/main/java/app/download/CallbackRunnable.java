/*
 * Runnable that hands a stored integer code to the downloader's dispatcher through onProgress. It
 * reads the callback when it runs rather than when it is built, so a callback cleared by release()
 * in between gets nothing.
 */
package app.download;

import app.listener2.CallbackHub.Dispatcher;

/**
 * Passes a code to the downloader's callback.
 */
public final class CallbackRunnable implements Runnable {
    public final WorkoutDownloader downloader;
    public final int errorCode;

    public CallbackRunnable(WorkoutDownloader downloader, int errorCode) {
        this.downloader = downloader;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Dispatcher cb = downloader.callback;
        if (cb != null) {
            cb.onProgress(errorCode);
        }
    }
}
