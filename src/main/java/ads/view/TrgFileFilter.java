package ads.view;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter that accepts names of files that start with "mytrg_"
 */
public final class TrgFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File folder, String name) {
		// Case-sensitive prefix match. The folder argument is ignored.
		return name.startsWith("mytrg_");
	}
}
