package app.checks;

/**
 * Checks that window insets were given. The message comes as the app's hidden-string pair, of
 * which the first part is used as is.
 */
public final class InsetsChecks {

    private InsetsChecks() {
    }

    public static void check(Object insets, String message, String key, Object view) {
        if (insets == null) {
            throw new NullPointerException(message);
        }
    }
}
