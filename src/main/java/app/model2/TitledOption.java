/*
 * Base for selectable options with a fixed label and int value; only selected can change, and
 * isSelected and getId return selected and value.
 */
package app.model2;

import app.strings.StringDecoder;

public abstract class TitledOption {
    public final int value;
    public final String label;
    public boolean selected;

    public TitledOption(String label, int value, boolean selected) {
        StringDecoder.decode("", "");
        this.value = value;
        this.label = label;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getId() {
        return value;
    }
}
