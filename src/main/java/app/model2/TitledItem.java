/*
 * Immutable row description with a title, a subtitle, an index and an enabled flag; the two
 * StringDecoder results are discarded, and the fields are stored as passed.
 */
package app.model2;

import app.strings.StringDecoder;

public final class TitledItem {
    public final int index;
    public final String title;
    public final String subtitle;
    public final boolean enabled;

    public TitledItem(String title, int index, String subtitle, boolean enabled) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }
}
