/*
 * Sorts Article objects by ascending priority, subtracting the second priority from the first.
 */
package app.util6;

import model.Article;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Article) obj).priority - ((Article) obj2).priority;
    }
}
