/*
 * Fixed load errors with codes 1 to 8. Each constant is one shared instance, so callers can match
 * it by reference or by its code.
 */
package ads.view;

/** Why an ad response gave no usable ad: a code and a message. */
public final class AdError {
    public static final AdError NO_ADS = new AdError(1, "no ads");
    public static final AdError NO_SECTIONS = new AdError(2, "no sections in the response");
    public static final AdError NO_SECTION = new AdError(3, "no section for the slot");
    public static final AdError NO_BANNER = new AdError(4, "no banner in the section");
    public static final AdError EMPTY_VAST = new AdError(5, "empty VAST response");
    public static final AdError INVALID_JSON = new AdError(6, "invalid JSON response");
    public static final AdError NO_URL = new AdError(7, "no URL");
    public static final AdError REDIRECT_LIMIT = new AdError(8, "too many redirects");

    public final int code;
    public final String message;

    /**
     * Both fields are final, so an error never changes after it is built.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        // For example, REDIRECT_LIMIT prints as "8: too many redirects".
        return code + ": " + message;
    }
}
