/*
 * Completes a suspended download once the storage file task succeeds. The temp file is read into
 * memory, the path's generation is recorded in SyncSettings, a log line is written when logging is
 * on, and the waiting coroutine resumes with the bytes.
 */
package app.sync;

import android.util.Log;

import app.config.AppConfig;
import app.strings.NetUtils;

import java.io.File;

public final class DownloadCallback implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> {
    public final String $path;
    public final File $tempFile;
    public final kotlin.coroutines.Continuation<byte[]> $this_suspendCancellableCoroutine;

    public DownloadCallback(File tempFile, String path, kotlin.coroutines.Continuation<byte[]> continuation) {
        this.$tempFile = tempFile;
        this.$path = path;
        this.$this_suspendCancellableCoroutine = continuation;
    }

    @Override
    public final void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot snapshot) {
        // If reading the file throws, the generation is not saved and the continuation is not
        // resumed from here.
        byte[] bytes = kotlin.io.FilesKt.readBytes(this.$tempFile);
        SyncSettings.saveGeneration(this.$path);
        String message = NetUtils.decodeString("", "");
        if (AppConfig.logEnabled) {
            Log.i("--sync-log--", message);
        }
        this.$this_suspendCancellableCoroutine.resumeWith(bytes);
    }
}
