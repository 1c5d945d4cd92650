// Stands in for I2.w_2, AndroidX WebKit's internal feature table (WebViewFeatureInternal) under an obfuscated name:
// reading a loads the table.
package I2;

public final class w_2 {
    /** The first entry of the table; none in this build. */
    public static final p_2 a = null;

    private w_2() {
    }
}
