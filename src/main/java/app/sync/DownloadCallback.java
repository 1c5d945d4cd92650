package app.sync;

import android.util.Log;

import app.config.AppConfig;
import app.strings.NetUtils;

import java.io.File;

public final class DownloadCallback implements kotlin.jvm.functions.Function1 {
    public final String $path;
    public final File $tempFile;
    public final Je.k $this_suspendCancellableCoroutine;

    public DownloadCallback(File tempFile, String path, Je.k continuation) {
        this.$tempFile = tempFile;
        this.$path = path;
        this.$this_suspendCancellableCoroutine = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        com.google.firebase.storage.c_2.a_2 snapshot = (com.google.firebase.storage.c_2.a_2) obj;
        byte[] bytes = Qe.g_2.h(this.$tempFile);
        PhotoAnalysisException.markDownloaded(PhotoAnalysisException.INSTANCE, this.$path);
        String message = NetUtils.decodeString("", "");
        if (AppConfig.logEnabled) {
            Log.i("--sync-log--", message);
        }
        this.$this_suspendCancellableCoroutine.resumeWith(bytes);
        return kotlin.Unit.INSTANCE;
    }
}
