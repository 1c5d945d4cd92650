package app.callbacks;

import app.audio.AdWaterfallHelper;
import model.Article;

import java.util.Comparator;
import java.util.List;

/**
 * Orders articles by the position of their index in the given list.
 */
public final class IndexComparator<T> implements Comparator {
    public final List order;

    public IndexComparator(List order) {
        this.order = order;
    }

    @Override
    public final int compare(Object a, Object b) {
        Integer indexA = ((Article) a).index;
        List list = this.order;
        return AdWaterfallHelper.compareNullSafe(list.indexOf(indexA), list.indexOf(((Article) b).index));
    }
}
