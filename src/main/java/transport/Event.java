/*
 * Immutable event carrying a non-null payload and priority, optional product data, and no code.
 * equals compares against any EventBase through its getters, so it can match other implementations
 * whose code is also null.
 */
package transport;

import java.util.Objects;

public final class Event<T> extends EventBase<T> {
    public final T payload;
    public final Priority priority;
    public final EventProductData productData;

    /**
     * A null payload or priority throws NullPointerException; a null productData is allowed.
     */
    public Event(Object payload, Priority priority, EventProductData productData) {
        Objects.requireNonNull(payload, "Null payload");
        this.payload = (T) payload;
        Objects.requireNonNull(priority, "Null priority");
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public Integer getCode() {
        return null;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public ProductData getProductData() {
        return productData;
    }

    public String toString() {
        // The code is printed as null, matching getCode.
        return "Event{code=" + ((Object) null) + ", payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + "}";
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EventBase)) {
            return false;
        }
        EventBase other = (EventBase) obj;
        // An EventBase that has a code never equals this one, because this event's code is null.
        if (other.getCode() != null) {
            return false;
        }
        if (this.payload.equals(other.getPayload()) && this.priority.equals(other.getPriority())) {
            EventProductData eventProductData = this.productData;
            if (eventProductData == null ? other.getProductData() == null : eventProductData.equals(other.getProductData())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public int hashCode() {
        // Combines payload and priority with the multiplier 1000003; a null productData adds 0,
        // which matches equals treating two nulls as equal.
        int hashCode = ((1000003 * 1000003 ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode()) * 1000003;
        EventProductData eventProductData = this.productData;
        return (eventProductData == null ? 0 : eventProductData.hashCode()) ^ hashCode;
    }
}
