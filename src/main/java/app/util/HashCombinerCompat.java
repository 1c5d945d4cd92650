package app.util;

/** Adds a field's hash to a running hash code, as generated hashCode methods do. */
public final class HashCombinerCompat {

    private HashCombinerCompat() {
    }

    /** (hash + the value's hash, 0 for null) * multiplier. */
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
