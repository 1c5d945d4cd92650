/*
 * Extracts every entry of a zip archive into a destination directory on its own thread, then calls
 * the callback's finishUpdate(). Any failure, including an entry that resolves outside the
 * directory, stops the extraction. Files already written stay in place. The failure is reported
 * with the callback's from and to versions, ExploreData.initialized is cleared, and finishUpdate()
 * is not called.
 */
package app.explore2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.explore.ExploreData;

/**
 * A simple thread to unzip an archive into a directory.
 * Notifies the callback when done and reports errors.
 */
public final class UnzipThread extends Thread {
	public final String zipFilePath;
	public final String destDirPath;
	public int progress = 0;
	public final UpdateFinisher callback;

	public UnzipThread(String zipFilePath, String destDirPath,
			UpdateFinisher callback) {
		this.zipFilePath = zipFilePath;
		this.destDirPath = destDirPath;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();

		try {
			// Create a ZipInputStream to read the zip file
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)));

			// Loop over all of the entries in the zip file
			int count;
			// One 8192-byte buffer is reused for every entry.
			byte data[] = new byte[8192];
			try {
				while (true) {
					ZipEntry entry = zis.getNextEntry();
					if (entry == null) {
						break;
					}

					File destFile = new File(destDirPath, entry.getName());

					File destinationParent = destFile;
					if (!entry.isDirectory()) {
						destinationParent = destFile.getParentFile();
					}

					// Parent directories are created before the path check below, so mkdirs() runs
					// even for an entry that is then rejected.
					if (!destinationParent.isDirectory()) {
						if (!destinationParent.mkdirs()) {
							throw new FileNotFoundException(
									"Failed to ensure directory: " + destinationParent.getAbsolutePath());
						}
					}

					// Prevent Zip Path traversal vulnerability
					File destDir = new File(destDirPath);
					String destDirCanonicalPath = destDir.getCanonicalPath();
					String destFileCanonicalPath = destFile.getCanonicalPath();
					// Comparing canonical paths rejects names such as "../x" that resolve outside
					// the destination. The added separator stops a sibling like "dest2" from
					// passing as a prefix of "dest".
					if (!destFileCanonicalPath.equals(destDirCanonicalPath)
							&& !destFileCanonicalPath.startsWith(destDirCanonicalPath + File.separator)) {
						throw new Exception("Found Zip Path Traversal Vulnerability with " + destDirCanonicalPath);
					}

					if (entry.isDirectory()) {
						continue;
					}

					FileOutputStream fos = new FileOutputStream(destFile);

					try {
						// read() returns -1 at the end of the current entry, not the whole
						// archive, so the outer loop moves on to the next entry.
						while ((count = zis.read(data)) != -1) {
							fos.write(data, 0, count);
							fos.flush();
						}

					} finally {
						fos.close();
					}
				}
			} finally {
				// Closing in finally releases the file even when an entry fails.
				zis.close();
			}

			// The value is raised to 100 only after every entry is written, and before the
			// callback runs.
			if (100 > progress) {
				this.progress = 100;
			}

			callback.finishUpdate();
		} catch (Exception e) {
			// With a null callback, the call to finishUpdate() throws and lands here, and nothing
			// is reported.
			if (callback != null) {
				String message = "ZipThread zip error:" + e.getMessage();
				ErrorReporter.reportUpdateError(callback.fromVersion, callback.toVersion, message);
				ExploreData.initialized = false;
			}
		}
	}

}
