/*
 * One shared builder collects items; build wraps a copy of them in an ItemList and then empties
 * the builder.
 */
package lists;

import java.util.ArrayList;

/** Makes item lists. */
public final class ListFactory {
    public static final Builder BUILDER = new Builder();

    private ListFactory() {
    }

    /** Collects the items of a new list. */
    public static final class Builder {
        private final ArrayList<Object> items = new ArrayList<>();

        public Builder add(Object item) {
            items.add(item);
            return this;
        }

        public ItemList build() {
            ItemList list = new ItemList(new ArrayList<>(items));
            // Clearing after the copy leaves the built list untouched while the next build starts
            // empty.
            items.clear();
            return list;
        }
    }
}
