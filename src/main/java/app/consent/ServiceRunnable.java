/*
 * When run, calls update on the inner tracker of the NativeAdTracker passed at construction.
 */
package app.consent;

public final class ServiceRunnable implements Runnable {
    public final NativeAdTracker tracker;

    public ServiceRunnable(NativeAdTracker tracker2, boolean premium) {
        this.tracker = tracker2;
    }

    @Override
    public final void run() {
        NativeAdTracker tracker = this.tracker;
        tracker.tracker.update();
    }
}
