package items;

import app.ui3.ListGroup;
import app.ui3.ListItem;

/** A titled group of list items; a bundle keeps them under KEY_TITLE and KEY_ITEMS. */
public final class ItemGroup implements ListGroup {
    public static final String KEY_TITLE = "title";
    public static final String KEY_ITEMS = "items";

    public final String title;
    public final ListItem[] items;

    public ItemGroup(String title, ListItem[] items) {
        this.title = title;
        this.items = items;
    }
}
