/*
 * Handles a successful consent form load by storing the form on the given ConsentManager and then
 * updating ConsentHelper's shared static flags. Only after the flags are set does it notify
 * ConsentHelper's static callback with true, so that callback sees FORM_LOADED true and LOADING
 * false.
 */
package consent

import android.content.Context
import app.log.Logger2
import consentform.ConsentForm
import consentform.ConsentFormLoadCallback
import gdpr.GdprSetup
import consent.ConsentHelper

class ConsentLoadListener(val consentManager: ConsentManager, val callback: ConsentHelper.ConsentHelperCallback) :
        ConsentFormLoadCallback {
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        // ConsentManager.showConsentForm needs this field to be non-null, or it reports a failure.
        consentManager.consentForm = consentForm
        val context: Context = callback.context
        ConsentHelper.prepare(context)
        ConsentHelper.SUCCEEDED = true
        ConsentHelper.logEvent(context, "gdpr onFormLoaded")
        ConsentHelper.FORM_LOADED = true
        ConsentHelper.LOADING = false
        if (ConsentHelper.callback != null) {
            ConsentHelper.callback.onConsentResult(true)
        }
        if (GdprSetup.gdprListener != null) Logger2.log("onFormLoaded:" + ConsentHelper.FORM_LOADED)
    }

}
