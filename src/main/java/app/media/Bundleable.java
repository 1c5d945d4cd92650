package app.media;

import android.os.Bundle;

/** Something that can be made again from a Bundle. */
public interface Bundleable {

    /** Makes a {@link Bundleable} from the Bundle it was saved to. */
    interface Creator {
        Bundleable createFromBundle(Bundle bundle);
    }
}
