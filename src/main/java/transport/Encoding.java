/*
 * Value type naming an encoding. Equality and hash depend only on the non-null name, so two
 * instances with the same name work as the same map key.
 */
package transport;

import java.util.Objects;

public final class Encoding {
    public final String name;

    public Encoding(String str) {
        Objects.requireNonNull(str, "name is null");
        this.name = str;
    }

    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public int hashCode() {
        // XOR with a constant keeps the hash dependent on name alone, in step with equals.
        return this.name.hashCode() ^ 1000003;
    }

}
