package transport;

/** Turns an event's payload into what the transport sends (for the billing library's log events, its bytes). */
public interface Converter {
    Object apply(Object input);
}
