/*
 * Immutable holder of an Integer list and a count, both stored as given; nothing ties count to the
 * list's size.
 */
package app.model2;

import app.strings.StringDecoder;

import java.util.ArrayList;

public final class IndexedItemList {
    public final ArrayList<Integer> items;
    public final int count;

    public IndexedItemList(ArrayList<Integer> items, int count) {
        StringDecoder.decode("", "");
        this.items = items;
        this.count = count;
    }
}
