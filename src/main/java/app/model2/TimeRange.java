/*
 * ListEntry subtype holding start and end times in milliseconds.
 */
package app.model2;

public final class TimeRange extends ListEntry {
    public long startMillis;
    public long endMillis;
}
