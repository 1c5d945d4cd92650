// Stand-in for the consent form of Google's user-messaging-platform (consent) SDK, which the build
// cannot obtain (imported under the app's renamed package). Only the members the app calls; no
// form can be loaded here, so show only tells the listener that the form was dismissed.
package consentform;

import android.app.Activity;

public class ConsentForm {

    public interface ConsentFormDismissListener {
        void onConsentFormDismissed(FormError formError);
    }

    /** An error of the consent form: its message. */
    public static class FormError {
        private final String message;

        public FormError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public void show(Activity activity, ConsentFormDismissListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
