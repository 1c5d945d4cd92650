/*
 * Shows a loaded consent form and handles its dismissal through a lazily created singleton that
 * holds the consent info, form and callback. ConsentLoadListener fills consentForm, so
 * showConsentForm must run after a successful load; otherwise the callback gets a failure. When
 * the form is dismissed without an error, the status is logged, a preferences file is cleared, and
 * the singleton's state is reset and dropped. A dismissal error, or any thrown exception, goes to
 * the callback's onFailure.
 */
package consent

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.callback.handler.CallbackHandler
import app.log.Logger2
import com.google.android.gms.internal.consent_sdk.zzj
import consentform.ConsentForm
import face.yoga.exercise.massage.skincare.App
import gdpr.GdprSetup
import consent.ConsentHelper

class ConsentManager {
    var consentInfo: zzj? = null
    var consentForm: ConsentForm? = null
    var callback: ConsentHelper.ConsentHelperCallback? = null

    fun showConsentForm(activity: Activity) {
        val applicationContext = activity.applicationContext
        try {
            // The opening is logged only when a callback exists, because its context is needed for
            // showMessage.
            if (consentForm != null && callback != null) {
                val context: Context = callback!!.context
                if (gdpr.GdprSetup.consentManager != null) {
                    gdpr.GdprSetup.consentManager?.showMessage(context, "gdpr onFormOpened")
                }
                if (GdprSetup.gdprListener != null) Logger2.log("onFormOpened")
            }
            if (consentForm != null) {
                consentForm!!.show(activity, ConsentForm.ConsentFormDismissListener { formError ->
                    if (formError == null && consentInfo != null) {
                        CallbackHandler.getInstance()
                            .recordBrandSearch("ConsentManager ConsentStatus:" + when (consentInfo?.getConsentStatus()) {
                            1 -> "NOT_REQUIRED"
                            2 -> "REQUIRED"
                            3 -> "OBTAINED"
                            else -> "UNKNOWN"
                        })
                        // With no callback, the dismissal is only logged, and the preferences and
                        // singleton state stay as they are.
                        if (callback != null) {
                            val status: Int = consentInfo!!.getConsentStatus()
                            val context: Context = callback!!.context
                            // The file name joins the package name, "_preferences_" and
                            // GdprSetup.backupFileName, and every entry in that file is cleared.
                            val prefs: SharedPreferences = context.getSharedPreferences(context.packageName + "_preferences_" + gdpr.GdprSetup.backupFileName, Context.MODE_PRIVATE)
                            prefs.edit().clear().apply()
                            if (gdpr.GdprSetup.consentManager != null) {
                                gdpr.GdprSetup.consentManager?.showMessage(context, "gdpr onFormDismissed:$status}")
                            }
                            ConsentHelper.FORM_LOADED = false
                            getInstance().consentInfo = null
                            getInstance().consentForm = null
                            getInstance().callback = null
                            // Clearing instance makes the next getInstance() build a fresh
                            // ConsentManager.
                            instance = null
                            if (GdprSetup.gdprListener != null) {
                                App.firstFrameReady.postValue(true)
                                Logger2.log("onFormDismissed")
                            }
                        }
                    } else {
                        // Reached on a form error, or on no error with a null consentInfo; in that
                        // second case the message ends in "null".
                        val msg = "ConsentManager onConsentFormDismissed:" + formError?.message
                        CallbackHandler.getInstance().recordBrandSearch(msg)
                        callback?.onFailure(msg)
                    }
                })
            } else {
                if (callback != null) {
                    callback!!.onFailure("consentForm is null")
                }
            }
        } catch (e: Throwable) {
            CallbackHandler.getInstance().reportError(e)
            if (callback != null) {
                callback!!.onFailure("showConsentForm exception " + e.message)
            }
        }
    }

    companion object {
        /**
         * Renaming the getter avoids a JVM signature clash between this property's getter and the
         * getInstance() function.
         */
        @get:JvmName("getInstanceField")
        var instance: ConsentManager? = null

        /**
         * Creates the instance on the first call or after a dismissal reset, and returns that same
         * instance until the next reset.
         */
        fun getInstance(): ConsentManager {
            if (instance == null) {
                instance = ConsentManager()
            }
            return instance!!
        }
    }
}
