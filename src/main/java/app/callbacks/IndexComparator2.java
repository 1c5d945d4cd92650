/*
 * Comparator that orders Article objects by the position of their order value in a reference list.
 * A value absent from the list gets indexOf -1 and so sorts before every listed value.
 */
package app.callbacks;

import java.util.Comparator;
import java.util.List;

import model.Article;

public final class IndexComparator2<T> implements Comparator{
    public final List items;

    public IndexComparator2(List items) {
        this.items = items;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(items.indexOf(((Article)obj1).order), items.indexOf(((Article)obj2).order));
    }
}
