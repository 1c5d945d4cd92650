package transport;

/** An event for a transport: its optional code, its payload, how urgent it is and the product it is about. */
public abstract class EventBase<T> {
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();

    public abstract ProductData getProductData();
}
