package app.filter;

/** Orders the decoders found on the device. */
public final class FilterHelper {

    private FilterHelper() {
    }

    /** Gives a decoder its priority: higher ones are tried first. */
    public interface PriorityProvider {
        int comparePriority(Object obj);
    }
}
