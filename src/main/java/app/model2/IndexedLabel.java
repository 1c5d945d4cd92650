/*
 * Immutable pairing of an int code with a label, stored unchanged after a discarded StringDecoder
 * call.
 */
package app.model2;

import app.strings.StringDecoder;

public final class IndexedLabel {
    public final int code;
    public final String label;

    public IndexedLabel(int code, String label) {
        StringDecoder.decode("", "");
        this.code = code;
        this.label = label;
    }
}
