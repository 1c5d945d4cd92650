/*
 * Callback object whose behaviour depends on which interface is called and what target holds. It
 * serves as an async step for a periodic task, as a resolver that starts a clear-options update on
 * a CameraControlState, as a player listener, and as a continuation that logs the outcome of a
 * report-enqueue task and deletes its file. action is read only by the listener method; the other
 * methods ignore it and cast target directly.
 */
package app.runner;

import com.google.common.util.concurrent.ListenableFuture;
import app.camera.TaskModule;
import app.camera.TaskQueue;
import app.concurrent.Tasks2;
import app.events.BufferWriter;
import app.events.EventSink;
import app.futures.Cancellable;
import app.futures.TimedCallable;
import app.mediainfo.MediaInfo;
import app.runnables.ListenerRunnable;
import app.strings.MainThreadHandler;
import app.ui.text.TextUpdater;
import app.ui3.MediaPlayer2;
import workout.database.CosmeticDiffCallback;
import workout.database.CourseDetail;
import crashlytics.CrashLogger;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ReportTaskHandler implements Tasks2.Resolver, TextUpdater.Listener, Continuation, Cancellable {
    public final int action;
    public final Object target;

    public ReportTaskHandler(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // app.futures.Cancellable
    public final ListenableFuture apply(Object obj) {
        Void ignored = (Void) obj;
        BufferWriter bufferWriter = new BufferWriter();
        TaskModule.PeriodicTask periodicTask = (TaskModule.PeriodicTask) this.target;
        MainThreadHandler mainThreadHandler = periodicTask.handler;
        // The interval is held in nanoseconds and truncated to milliseconds, so 2,500,000 ns
        // becomes 2 ms.
        long j = TaskModule.PeriodicTask.interval;
        long millis = TimeUnit.NANOSECONDS.toMillis(j);
        TaskModule.Collector collector = new TaskModule.Collector(bufferWriter);
        TaskQueue taskQueue = periodicTask.queue;
        // The collector is registered on the queue before anything listens to its future.
        // ListenerRunnable action 4 then runs on the queue's executor once that future completes,
        // and the returned future comes from submitting a TimedCallable over the same future.
        taskQueue.register(collector);
        ListenerRunnable listenerRunnable = new ListenerRunnable(4, taskQueue, collector);
        Tasks2.CompleterFuture future = collector.target;
        future.delegate.addListener(listenerRunnable, taskQueue.executor);
        return Tasks2.submit(new TimedCallable(future, mainThreadHandler, millis));
    }

    @Override // app.concurrent.Tasks2.Resolver
    public final Object attachCompleter(Tasks2.FutureCallbackState completer) {
        CameraControlState cameraControlState = (CameraControlState) this.target;
        cameraControlState.getClass();
        TaskRunnable taskRunnable = new TaskRunnable(0, cameraControlState, completer);
        // Takes the same path as the add-options resolver, because TaskRunnable action 0 also
        // fails any pending completer and stores the new one. Clear and add requests therefore
        // replace each other's completer in executor order.
        cameraControlState.executor.execute(taskRunnable);
        return "clearCaptureRequestOptions";
    }

    @Override // app.ui.text.TextUpdater.Listener
    public final void invoke(Object obj) {
        switch (this.action) {
            case 0:
            // Actions 0 and 2, and any unknown value, only check obj for null.
            default:
                ((EventSink) obj).getClass();
                return;
            case 1:
                MediaInfo mediaInfo = (MediaInfo) this.target;
                ((MediaPlayer2.PlayerListener) obj).onMediaUpdate(mediaInfo);
                return;
        }
    }

    public ReportTaskHandler(EventSink.Consumer consumer, List list) {
        // consumer is not stored, and action is fixed at 2, so invoke does nothing beyond the null
        // check.
        this.action = 2;
        this.target = list;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        CourseDetail courseDetail = (CourseDetail) this.target;
        courseDetail.getClass();
        boolean z = true;
        // Returns true whenever the task succeeded, even if the report file could not be deleted.
        // Only a failed task yields false, after its exception is logged.
        if (task.isSuccessful()) {
            CosmeticDiffCallback cosmeticDiffCallback = (CosmeticDiffCallback) task.getResult();
            CrashLogger crashLogger = CrashLogger.INSTANCE;
            crashLogger.info("Crashlytics report successfully enqueued to DataTransport: " + cosmeticDiffCallback.getReportId());
            File file = cosmeticDiffCallback.getReportFile();
            if (file.delete()) {
                crashLogger.info("Deleted report file: " + file.getPath());
            } else {
                crashLogger.error("Crashlytics could not delete report file: " + file.getPath(), null);
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
