package lists;

import java.util.Collections;

/** Shared item lists. */
public final class Lists {
    /** The list with no items. */
    public static final ItemList EMPTY = new ItemList(Collections.emptyList());

    private Lists() {
    }
}
