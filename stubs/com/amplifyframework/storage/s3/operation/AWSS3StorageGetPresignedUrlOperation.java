// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation of Amplify's
// S3 storage plugin, which the build cannot obtain. The URL it gives is that of the local file kept for
// the key.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.result.StorageGetUrlResult;

import java.io.File;
import java.net.MalformedURLException;
import java.util.concurrent.Executor;

public final class AWSS3StorageGetPresignedUrlOperation extends StorageGetUrlOperation<String> {
    private final File root;
    private final Executor executor;
    private final Consumer<StorageGetUrlResult> onSuccess;
    private final Consumer<StorageException> onError;

    public AWSS3StorageGetPresignedUrlOperation(File root, Executor executor, String key,
            Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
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

    /** Gives the URL of the key. */
    public static void b(AWSS3StorageGetPresignedUrlOperation operation) {
        try {
            operation.onSuccess.accept(StorageGetUrlResult.fromUrl(new File(operation.root, operation.getRequest()).toURI().toURL()));
        } catch (MalformedURLException e) {
            operation.onError.accept(new StorageException("Encountered an issue while generating the URL.", e, "See the attached exception."));
        }
    }
}
