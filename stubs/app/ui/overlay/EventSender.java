// Stands in for app.ui.overlay.EventSender, datatransport's ForcedSender task (transport-runtime, not
// in the build) under another name: the transport whose events it sends.
package app.ui.overlay;

public final class EventSender {
    public Object transport;
}
