/*
 * Wraps a possibly null product id, with equality, hash and text all derived from that id alone.
 */
package transport;

import java.util.Objects;

/** The product an event is about, by its id. */
public final class EventProductData extends ProductData {
    private final Integer productId;

    public EventProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public Integer getProductId() {
        return productId;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches any ProductData subclass by id; two null ids are equal.
        return obj instanceof ProductData && Objects.equals(productId, ((ProductData) obj).getProductId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals.
        return Objects.hashCode(productId);
    }

    @Override
    public String toString() {
        return "ProductData{productId=" + productId + "}";
    }
}
