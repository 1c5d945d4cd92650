// Stand-in for com.amplifyframework.storage.s3.AWSS3StoragePlugin, Amplify's S3 storage plugin, which the
// build cannot obtain. It keeps the objects as files under a local folder: the one that the
// "localDirectory" entry of the plugin's configuration names, else "s3-storage" in the app's files dir.
// Each operation runs on the plugin's thread and reports to the given callbacks.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;
import com.amplifyframework.storage.s3.operation.AWSS3StorageGetPresignedUrlOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageListOperation;
import com.amplifyframework.storage.s3.operation.AWSS3StorageRemoveOperation;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps each object as a file under a local folder instead of sending it to Amazon S3, and runs
 * every operation on one daemon thread in the order the operations were started. Unlike the real
 * plugin, whose transfers can be paused, resumed and cancelled and report progress as bytes move,
 * these operations ignore pause, resume and cancel and report progress once, as a full count,
 * after the copy ends.
 */
public final class AWSS3StoragePlugin extends StoragePlugin<Void> {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "s3-storage");
        thread.setDaemon(true);
        return thread;
    });
    private File root;

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
        // Unlike the real plugin, which needs a bucket and a region in this configuration, only
        // the optional local folder is read here and any other entry is ignored.
        String dir = pluginConfiguration == null ? null : pluginConfiguration.optString("localDirectory", null);
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "s3-storage");
    }

    @Override
    public Void getEscapeHatch() {
        // The real plugin hands out its S3 client here; this stub always gives null.
        return null;
    }

    @Override
    public String getVersion() {
        // A fixed string here, where the real plugin gives its library version.
        return "local";
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess,
            Consumer<StorageException> onError) {
        return getUrl(key, StorageGetUrlOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options,
            Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        // The options, such as the expiry, are ignored, and the URL names a local file rather than
        // a signed link that expires.
        AWSS3StorageGetPresignedUrlOperation operation = new AWSS3StorageGetPresignedUrlOperation(root, executor, key, onSuccess, onError);
        operation.start();
        return operation;
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local,
            Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return downloadFile(key, local, StorageDownloadFileOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
            Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        return downloadFile(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options,
            Consumer<StorageTransferProgress> onProgress, Consumer<StorageDownloadFileResult> onSuccess,
            Consumer<StorageException> onError) {
        DownloadFileOperation operation = new DownloadFileOperation(key, () -> {
            File source = new File(root, key);
            if (!source.isFile()) {
                onError.accept(new StorageException("No object is kept for the key " + key + ".",
                        "Check that the key was uploaded."));
                return;
            }
            try {
                copy(new FileInputStream(source), local);
            } catch (IOException e) {
                onError.accept(new StorageException("Something went wrong with your AWS S3 Storage download file operation",
                        e, "See the attached exception for more information."));
                return;
            }
            onProgress.accept(new StorageTransferProgress(local.length(), local.length()));
            onSuccess.accept(StorageDownloadFileResult.fromFile(local));
        });
        operation.start();
        return operation;
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local,
            Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, StorageUploadFileOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
            Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options,
            Consumer<StorageTransferProgress> onProgress, Consumer<StorageUploadFileResult> onSuccess,
            Consumer<StorageException> onError) {
        UploadFileOperation operation = new UploadFileOperation(key, () -> {
            // The options, including any access level, are ignored: the key alone names the file
            // under the folder, where the real plugin puts the object under a prefix chosen by its
            // access level.
            File target = new File(root, key);
            try {
                copy(new FileInputStream(local), target);
            } catch (IOException e) {
                onError.accept(new StorageException("Something went wrong with your AWS S3 Storage upload file operation",
                        e, "See the attached exception for more information."));
                return;
            }
            onProgress.accept(new StorageTransferProgress(target.length(), target.length()));
            onSuccess.accept(StorageUploadFileResult.fromKey(key));
        });
        operation.start();
        return operation;
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
            Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        return uploadInputStream(key, local, StorageUploadInputStreamOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
            StorageUploadInputStreamOptions options, Consumer<StorageUploadInputStreamResult> onSuccess,
            Consumer<StorageException> onError) {
        return uploadInputStream(key, local, options, progress -> { }, onSuccess, onError);
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
            StorageUploadInputStreamOptions options, Consumer<StorageTransferProgress> onProgress,
            Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        UploadInputStreamOperation operation = new UploadInputStreamOperation(key, () -> {
            File target = new File(root, key);
            try {
                copy(local, target);
            } catch (IOException e) {
                onError.accept(new StorageException("Something went wrong with your AWS S3 Storage upload input stream operation",
                        e, "See the attached exception for more information."));
                return;
            }
            onProgress.accept(new StorageTransferProgress(target.length(), target.length()));
            onSuccess.accept(StorageUploadInputStreamResult.fromKey(key));
        });
        operation.start();
        return operation;
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess,
            Consumer<StorageException> onError) {
        return remove(key, StorageRemoveOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options,
            Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        AWSS3StorageRemoveOperation operation = new AWSS3StorageRemoveOperation(root, executor, key, onSuccess, onError);
        operation.start();
        return operation;
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess,
            Consumer<StorageException> onError) {
        return list(path, StorageListOptions.defaultInstance(), onSuccess, onError);
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options,
            Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        AWSS3StorageListOperation operation = new AWSS3StorageListOperation(root, executor, path, onSuccess, onError);
        operation.start();
        return operation;
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream source = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private final class DownloadFileOperation extends StorageDownloadFileOperation<String> {
        private final Runnable transfer;

        DownloadFileOperation(String key, Runnable transfer) {
            super(key);
            this.transfer = transfer;
        }

        @Override
        public void start() {
            executor.execute(transfer);
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void cancel() {
        }
    }

    private final class UploadFileOperation extends StorageUploadFileOperation<String> {
        private final Runnable transfer;

        UploadFileOperation(String key, Runnable transfer) {
            super(key);
            this.transfer = transfer;
        }

        @Override
        public void start() {
            executor.execute(transfer);
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void cancel() {
        }
    }

    private final class UploadInputStreamOperation extends StorageUploadInputStreamOperation<String> {
        private final Runnable transfer;

        UploadInputStreamOperation(String key, Runnable transfer) {
            super(key);
            this.transfer = transfer;
        }

        @Override
        public void start() {
            executor.execute(transfer);
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void cancel() {
        }
    }
}
