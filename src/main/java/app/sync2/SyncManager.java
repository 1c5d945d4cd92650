package app.sync2;

import android.content.Context;

/** Starts sync jobs and tells their callbacks how they went. */
public final class SyncManager {

    private SyncManager() {
    }

    public interface SyncCallback {
        void onStart();

        void onSuccess();

        void onError(Exception e);
    }

    /** Creates a job of the given class and runs it. */
    public static void startSync(Context context, Class<? extends SyncBase> jobClass, SyncCallback callback) {
        SyncBase job;
        try {
            job = jobClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        job.start(callback);
    }
}
