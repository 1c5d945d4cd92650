// Stand-in for the form-loaded listener of Google's user-messaging-platform (consent) SDK, which
// the build cannot obtain (imported under the app's renamed package).
package consentform;

public interface ConsentFormLoadCallback {
    void onConsentFormLoadSuccess(ConsentForm consentForm);
}
