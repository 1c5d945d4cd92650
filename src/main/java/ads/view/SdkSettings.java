package ads.view;

/** Settings of the ads code that the app sets before it loads ads. */
public final class SdkSettings {
    private SdkSettings() {
    }

    public static final class FeatureFlags {
        /** Set by the app to mark its ads as served in a debug build. */
        public static boolean enabled;

        private FeatureFlags() {
        }
    }
}
