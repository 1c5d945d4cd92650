/*
 * Immutable schedule text block holding a title, a subtitle and tags. The constructor accepts a
 * raw List and stores it as List<String>, so element types go unchecked.
 */
package app.model2;

import app.strings.StringDecoder;

import java.util.List;

public final class ScheduleTextData {
    public final String title;
    public final List<String> tags;
    public final String subtitle;

    public ScheduleTextData(String title, String subtitle, List tags) {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        this.title = title;
        this.tags = tags;
        this.subtitle = subtitle;
    }
}
