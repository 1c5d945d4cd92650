package app.ui3;

import android.os.Bundle;

/** A group of list items that can be kept in a bundle and made again from it. */
public interface ListGroup {

    /** Makes a group again from the bundle it was kept in. */
    interface Factory {
        ListGroup fromBundle(Bundle bundle);
    }
}
