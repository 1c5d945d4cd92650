// Stands in for datatransport's TransportContext (transport-runtime, not in the build): where events
// go and how urgently.
package runtime;

import transport.Priority;

public final class TransportContext {
    public final Priority priority;

    public TransportContext(Priority priority) {
        this.priority = priority;
    }

    public TransportContext withPriority(Priority priority) {
        return new TransportContext(priority);
    }
}
