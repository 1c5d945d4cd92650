package app.holder;

import java.util.List;

/** Holds the list that a grouping pass puts the items it leaves over into. */
public final class ItemHolder {
    public final List<Object> items;

    public ItemHolder(List<Object> items) {
        this.items = items;
    }
}
