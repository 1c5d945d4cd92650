// Stands in for I2.a_2, AndroidX WebKit's internal list of WebView API features (ApiFeature) under an obfuscated name.
// AndroidX WebKit is not in this build, so the list of known features is empty.
package I2;

import java.util.HashSet;
import java.util.Set;

public abstract class a_2 implements p_2 {
    /** Every known feature. */
    public static final Set<p_2> c = new HashSet<>();
}
