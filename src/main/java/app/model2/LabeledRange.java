/*
 * Immutable named range with a minimum and maximum; the bounds are stored as given, with no check
 * of their order.
 */
package app.model2;

import app.strings.StringDecoder;

public final class LabeledRange {
    public final String name;
    public final int minValue;
    public final int maxValue;

    public LabeledRange(String name, int minValue, int maxValue) {
        StringDecoder.decode("", "");
        this.name = name;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
