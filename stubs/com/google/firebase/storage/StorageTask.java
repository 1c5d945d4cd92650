// Stand-in for com.google.firebase.storage.StorageTask of firebase-storage, which the build cannot obtain.
// The transfer runs on the storage thread; progress and completion listeners are called on the main
// thread, progress once, with the finished transfer.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT extends StorageTask.SnapshotBase> extends Task<ResultT> {
    final StorageReference reference;
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    private volatile ResultT snapshot;
    private volatile boolean canceled;

    StorageTask(StorageReference reference, ResultT snapshot) {
        this.reference = reference;
        this.snapshot = snapshot;
    }

    void run(Callable<ResultT> transfer) {
        reference.storage.executor.execute(() -> {
            try {
                ResultT result = transfer.call();
                if (canceled) {
                    return;
                }
                snapshot = result;
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (OnProgressListener<? super ResultT> listener : progressListeners) {
                        listener.onProgress(result);
                    }
                    source.trySetResult(result);
                });
            } catch (Exception e) {
                source.trySetException(e);
            }
        });
    }

    public ResultT getSnapshot() {
        return snapshot;
    }

    public boolean cancel() {
        if (source.getTask().isComplete()) {
            return false;
        }
        // Firebase stops a cancelled transfer, but here the copy already running on the storage
        // thread goes on and still writes its target file; only its result is dropped.
        canceled = true;
        return source.trySetException(new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."));
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity activity, OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }

    @Override
    public ResultT getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return source.getTask().getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    public static class SnapshotBase {
        private final StorageReference storage;

        SnapshotBase(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
