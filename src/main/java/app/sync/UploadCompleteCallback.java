/*
 * Ends a suspended upload: when called with the task's Void result it logs if logging is on and
 * resumes the waiting coroutine with SyncResult(1, "").
 */
package app.sync;

import android.util.Log;

import app.config.AppConfig;
import app.strings.NetUtils;
import app.sync2.SyncResult;

public final class UploadCompleteCallback implements kotlin.jvm.functions.Function1 {
    public final kotlin.coroutines.Continuation<SyncResult> continuation;

    public UploadCompleteCallback(kotlin.coroutines.Continuation<SyncResult> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast requires the argument to be null or a Void.
        Void unused = (Void) obj;
        String message = NetUtils.decodeString("", "");
        if (AppConfig.logEnabled) {
            Log.i("--sync-log--", message);
        }
        this.continuation.resumeWith(new SyncResult(1, ""));
        return kotlin.Unit.INSTANCE;
    }
}
