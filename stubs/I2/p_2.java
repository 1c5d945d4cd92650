// Stands in for I2.p_2, AndroidX WebKit's internal feature of the WebView (ConditionallySupportedFeature) under an
// obfuscated name: its public name and whether the WebView supports it.
package I2;

public interface p_2 {
    /** The public name of the feature. */
    String a();

    /** Whether the device's WebView supports the feature. */
    boolean b();
}
