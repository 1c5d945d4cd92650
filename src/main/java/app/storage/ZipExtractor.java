/*
 * Unpacks a zip file into a target directory on the calling thread and reports through a
 * Callback2. Entries are read in order and written one at a time, with directories created as
 * needed. On success, onProgress fires once if progress was below 100, and then onComplete. Any
 * exception, including a rejected entry path, goes to onError and stops extraction.
 */
package app.storage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    public final String zipPath;
    public final String targetDir;
    public final Callback2 callback;
    /**
     * Only ever raised to 100 here, so a second extract on the same object skips onProgress.
     */
    public int progress;

    public ZipExtractor(String zipPath, String targetDir, Callback2 callback) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.callback = callback;
        progress = 0;
    }

    public interface Callback2 {
        void onProgress();
        void onError(Exception e);
        void onComplete();
    }

    public void extract() {
        final String targetDir = this.targetDir;
        final Callback2 callback = this.callback;
        try {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            try {
                ZipEntry entry;
                byte[] buffer = new byte[8192];
                while ((entry = zis.getNextEntry()) != null) {
                    File file = new File(targetDir, entry.getName());

                    // Reject entries that would end up outside the target directory.
                    String path = new File(targetDir).getCanonicalPath();
                    String filePath = file.getCanonicalPath();
                    // Comparing with a trailing separator keeps a sibling such as /tmp/out2 from
                    // passing as inside /tmp/out. An entry ../x under /tmp/out resolves to /tmp/x
                    // and is rejected.
                    if (!filePath.equals(path) && !filePath.startsWith(path + File.separator)) {
                        throw new Exception("Found Zip Path Traversal Vulnerability with " + path);
                    }

                    // A file entry needs its parent directory. A directory that already exists
                    // passes without mkdirs.
                    File dir = entry.isDirectory() ? file : file.getParentFile();
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " +
                                dir.getAbsolutePath());
                    }

                    if (entry.isDirectory()) {
                        continue;
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        int count;
                        // read returns -1 at the end of the current entry, so each file gets only
                        // its own bytes. The buffer is reused across entries.
                        while ((count = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, count);
                            fos.flush();
                        }
                    }
                    finally {
                        fos.close();
                    }
                }
            }
            finally {
                zis.close();
            }
            if (100 > progress) {
                progress = 100;
                callback.onProgress();
            }
            callback.onComplete();
        }
        catch (Exception e) {
            // Files already written before a failure stay on disk.
            callback.onError(e);
        }
    }
}
