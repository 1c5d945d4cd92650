package ads.view;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator that sorts files by last modified time, newest first.
 */
public final class ModifiedTimeComparator implements Comparator {
	@Override
	public int compare(Object file1, Object file2) {
		// Arguments are swapped so that later timestamps sort first. Non-File arguments throw
		// ClassCastException.
		return Long.compare(((File) file2).lastModified(), ((File) file1).lastModified()); // newest on top
	}
}
