// Stands in for features.StoreChecker, AndroidX WebKit's feature checks as obfuscated in the app
// (androidx.webkit is not served): the web message listener feature, which the platform WebView
// alone does not offer, and the exception thrown when a caller needs it anyway.
package features;

public final class StoreChecker {
    public static final Feature messageListenerFeature = new Feature(false);

    private StoreChecker() {
    }

    public static UnsupportedOperationException constraintException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }

    public static final class Feature {
        private final boolean supported;

        Feature(boolean supported) {
            this.supported = supported;
        }

        public boolean isSupported() {
            return supported;
        }
    }
}
