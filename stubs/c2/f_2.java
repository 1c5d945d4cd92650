// Stands in for c2.f_2, media3's TTML style (androidx.media3.extractor.text.ttml.TtmlStyle, package-private
// in an artifact that is not served) under an obfuscated name: a set of style values that can be chained
// with an ancestor style, taking over each value it does not set itself.
package c2;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    private final Map<String, Object> values = new HashMap<>();

    public f_2() {
    }

    /** Chains [ancestor]: copies every value of it that this style does not set. */
    public f_2 a(f_2 ancestor) {
        if (ancestor != null) {
            for (Map.Entry<String, Object> e : ancestor.values.entrySet()) {
                values.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return this;
    }
}
