// Stands in for datatransport's TransportRuntime (transport-runtime, not in the build): the uploader
// of queued events. Nothing is queued here, so an upload has nothing to send.
package runtime;

public final class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();

    public final Uploader uploader = new Uploader();

    public static TransportRuntime getInstance() {
        return INSTANCE;
    }

    public static final class Uploader {
        public void upload(TransportContext context, int attemptNumber) {
        }
    }
}
