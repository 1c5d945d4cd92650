/*
 * Immutable pairing of a section name with its icon items; the constructor makes two StringDecoder
 * calls, discards their results, and stores both references.
 */
package app.model2;

import app.strings.StringDecoder;

import java.util.List;

public final class ExerciseSectionData {
    public final String name;
    public final List<IconItem> items;

    public ExerciseSectionData(String name, List<IconItem> items) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.name = name;
        this.items = items;
    }
}
