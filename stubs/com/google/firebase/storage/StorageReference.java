// Stand-in for com.google.firebase.storage.StorageReference of firebase-storage, which the build cannot
// obtain. A reference is a path under the local folder of FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;
    /** Where the object is kept. */
    public final Uri a;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
        this.a = Uri.fromFile(file());
    }

    File file() {
        return path.isEmpty() ? storage.root : new File(storage.root, path);
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The name. */
    public String g() {
        return getName();
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this);
        task.run(() -> {
            // Firebase opens any URI, content URIs too, through the content resolver; this stub
            // reads only the URI's path as a local file, so a content URI fails.
            File source = new File(uri.getPath());
            File target = file();
            copy(source, target);
            return new UploadTask.TaskSnapshot(this, target.length(), target.length(), new StorageMetadata(target));
        });
        return task;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask(this);
        storage.downloads.add(task);
        task.run(() -> {
            try {
                File source = existing();
                copy(source, destinationFile);
                return new FileDownloadTask.TaskSnapshot(this, source.length(), source.length());
            } finally {
                storage.downloads.remove(task);
            }
        });
        return task;
    }

    /** Downloads the object into the file. */
    public FileDownloadTask d(File destinationFile) {
        return getFile(destinationFile);
    }

    public Task<StorageMetadata> getMetadata() {
        return Tasks.call(storage.executor, () -> new StorageMetadata(existing()));
    }

    /** Deletes the object. */
    public Task<Void> b() {
        return Tasks.call(storage.executor, () -> {
            if (!existing().delete()) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "The object could not be deleted.");
            }
            return null;
        });
    }

    public List<FileDownloadTask> getActiveDownloadTasks() {
        List<FileDownloadTask> tasks = new ArrayList<>();
        for (FileDownloadTask task : storage.downloads) {
            String taskPath = task.reference.path;
            if (path.isEmpty() || taskPath.equals(path) || taskPath.startsWith(path + "/")) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    private File existing() throws StorageException {
        File file = file();
        if (!file.isFile()) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.");
        }
        return file;
    }

    private static void copy(File source, File target) throws StorageException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e);
        }
    }
}
