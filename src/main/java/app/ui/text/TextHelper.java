package app.ui.text;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import lists.ItemList;

/** Helpers for the lists of a text screen. */
public final class TextHelper {
    private TextHelper() {
    }

    /** The list of {@code converter} applied to each of {@code items}, in order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ItemList mapList(Function1 converter, List items) {
        ArrayList<Object> mapped = new ArrayList<>();
        for (Object item : items) {
            mapped.add(converter.invoke(item));
        }
        return new ItemList(mapped);
    }
}
