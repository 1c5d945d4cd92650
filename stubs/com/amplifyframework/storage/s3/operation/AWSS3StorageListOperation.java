// Stand-in for com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation of Amplify's S3 storage
// plugin, which the build cannot obtain. It lists the local files kept under the path.
package com.amplifyframework.storage.s3.operation;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StorageItem;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.result.StorageListResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Lists each file under the path at any depth, keyed by its path from the folder; the last two
 * item fields stay null, and onError is never called, unlike in the real plugin.
 */
public final class AWSS3StorageListOperation extends StorageListOperation<String> {
    private final File root;
    private final Executor executor;
    private final Consumer<StorageListResult> onSuccess;
    private final Consumer<StorageException> onError;

    public AWSS3StorageListOperation(File root, Executor executor, String path,
            Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        super(path);
        this.root = root;
        this.executor = executor;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void start() {
        executor.execute(() -> a(this));
    }

    /** Lists the keys under the path. */
    public static void a(AWSS3StorageListOperation operation) {
        List<StorageItem> items = new ArrayList<>();
        collect(operation.root, new File(operation.root, operation.getRequest()), items);
        operation.onSuccess.accept(StorageListResult.fromItems(items));
    }

    private static void collect(File root, File file, List<StorageItem> items) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(root, child, items);
            }
        } else if (file.isFile()) {
            String key = root.toURI().relativize(file.toURI()).getPath();
            items.add(new StorageItem(key, file.length(), new Date(file.lastModified()), null, null));
        }
    }
}
