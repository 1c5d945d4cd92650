// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation of Amplify's S3
// storage plugin, which the build cannot obtain. It deletes the local file kept for the key.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.result.StorageRemoveResult;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Succeeds when no file exists for the key, and reports an error, with no cause attached, only
 * when deleting an existing file fails.
 */
public final class AWSS3StorageRemoveOperation extends StorageRemoveOperation<String> {
    private final File root;
    private final Executor executor;
    private final Consumer<StorageRemoveResult> onSuccess;
    private final Consumer<StorageException> onError;

    public AWSS3StorageRemoveOperation(File root, Executor executor, String key,
            Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        super(key);
        this.root = root;
        this.executor = executor;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void start() {
        executor.execute(() -> b(this));
    }

    /** Deletes the key. */
    public static void b(AWSS3StorageRemoveOperation operation) {
        File file = new File(operation.root, operation.getRequest());
        if (file.exists() && !file.delete()) {
            operation.onError.accept(new StorageException("Something went wrong with your AWS S3 Storage remove operation",
                    "See the attached exception for more information."));
            return;
        }
        operation.onSuccess.accept(StorageRemoveResult.fromKey(operation.getRequest()));
    }
}
