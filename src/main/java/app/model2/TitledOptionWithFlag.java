/*
 * Concrete TitledOption with no added state; it passes all three arguments to the base unchanged.
 */
package app.model2;

import app.strings.StringDecoder;

public final class TitledOptionWithFlag extends TitledOption {
    public TitledOptionWithFlag(String label, int value, boolean selected) {
        super(label, value, selected);
        StringDecoder.decode("", "");
    }
}
