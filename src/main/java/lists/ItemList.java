/*
 * Reads pass straight through to the wrapped list; writes fall to AbstractList, which throws
 * UnsupportedOperationException.
 */
package lists;

import java.util.AbstractList;
import java.util.List;

/** An unmodifiable list of items. */
public final class ItemList extends AbstractList<Object> {
    private final List<?> items;

    public ItemList(List<?> items) {
        // The list is kept, not copied, so later changes to it show through.
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
