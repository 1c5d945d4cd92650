package app.privacy;

/** The privacy terms prompt: hands the user's confirmation to the screen that showed it. */
public final class PrivacyTermsHelper {

    /** A screen that shows the privacy terms prompt. */
    public interface Host {
        void onPrivacyTermsConfirmed();
    }

    private PrivacyTermsHelper() {
    }

    public static void handle(Host host) {
        host.onPrivacyTermsConfirmed();
    }
}
