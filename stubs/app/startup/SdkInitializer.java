// Stands in for the initializer of the myTarget ads SDK (not served): only the member the app calls; it does nothing.
package app.startup;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initialize(android.content.Context context) {
    }
}
