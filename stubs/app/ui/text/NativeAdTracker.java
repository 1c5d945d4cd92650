// Stands in for app.ui.text.NativeAdTracker, an obfuscated class of an outside library (not
// identified): count() gives how many items it holds.
package app.ui.text;

public class NativeAdTracker {
    private int count;

    public int count() {
        return count;
    }
}
