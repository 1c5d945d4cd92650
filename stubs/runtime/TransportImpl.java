// Stands in for datatransport's TransportImpl (transport-runtime, not in the build): a transport and
// its context.
package runtime;

public final class TransportImpl {
    public TransportContext transportContext;
}
