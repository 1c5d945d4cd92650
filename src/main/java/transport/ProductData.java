package transport;

/** The product an event is about. */
public abstract class ProductData {
    public abstract Integer getProductId();
}
