package app.checks;

/**
 * Checks that window insets were given. The message comes as the app's hidden-string pair, of
 * which the first part is used as is.
 */
public final class InsetChecks {

    private InsetChecks() {
    }

    public static void checkInsets(Object insets, String message, String key, Object view) {
        InsetsChecks.check(insets, message, key, view);
    }
}
