package anr;

/** The reports of the main thread's hangs (ANRs). */
public final class Reports {

    private Reports() {
    }

    /** Told when the main thread did not answer in time. */
    public interface Listener {
        void onAnr(AnrError error);
    }
}
