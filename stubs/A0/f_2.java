// Stands in for A0.f_2, androidx.core's Preconditions under an obfuscated name, with the argument order
// its callers use; it does the checks through the real Preconditions.
package A0;

import androidx.core.util.Preconditions;

public final class f_2 {
    private f_2() {
    }

    /** Throws when value is null. */
    public static <T> T f(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }

    /** Throws IllegalStateException when the state does not hold. */
    public static void g(String message, boolean state) {
        Preconditions.checkState(state, message);
    }
}
