/*
 * Runs the consent setup by backing up the app's default shared preferences to a second
 * preferences file and then clearing the originals. If consent is required, it sets consent at
 * once and posts an activity action after 400 ms. Otherwise it posts a UI action, shows the
 * consent form and installs a GdprCallback. The callback cancels every pending post on the shared
 * mainHandler, records the result and posts the activity action only on acceptance. restore copies
 * the backup back, clears the backup, restores the consent and refreshes.
 */
package gdpr

import app.tasks2.ActivityActionRunnable
import app.tasks2.UiActionRunnable
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.locale.util.CompatUtils
import consent.ConsentHelper
import refresh.Refresher
import app.ui.helpers.TextSpanHelper

object GdprSetup {

    const val backupFileName: String = "gdpr_backup"

    var consentManager: TextSpanHelper? = null
    var consentState: CompatUtils? = null

    /** Set while the consent steps are followed; the steps are then logged. */
    var gdprListener: GdprCallback? = null
    /**
     * The handler binds to the looper of the thread that first initializes GdprSetup.
     * Looper.myLooper()!! throws there if that thread has no looper.
     */
    val mainHandler: Handler = Handler(Looper.myLooper()!!)

    /** The name part of the backup preferences file. */
    val prefsSuffix: String
        get() = backupFileName

    /** Puts back the preferences saved by [initGdprConsent], then the consent they hold. */
    fun restore(refresher: Refresher, activity: Activity) {
        // The backup and target names must match those used in initGdprConsent.
        val backupPrefKey = activity.packageName + "_preferences_" + backupFileName
        ConsentHelper.copyPrefs(activity, backupPrefKey, activity.packageName + "_preferences")
        // The backup file is cleared after it has been copied back.
        activity.getSharedPreferences(backupPrefKey, 0).edit().clear().apply()
        ConsentHelper.logInfo(activity, "gdpr restore setting true")
        ConsentHelper.restoreConsent(activity)
        refresher.refresh()
    }

    fun initGdprConsent(refresher: Refresher, activity: Activity) {
        val backupPrefKey = activity.packageName + "_preferences_" + backupFileName
        val prefsKey = activity.packageName + "_preferences"
        val prefs = activity.getSharedPreferences(prefsKey, 0)

        // The backup must be taken before the clear on the next line, or the current preferences
        // would be lost.
        ConsentHelper.backupPrefs(activity, prefsKey, backupPrefKey)
        prefs.edit().clear().apply()
        ConsentHelper.logEvent(activity, "gdpr backup setting")
        val isRequired = ConsentHelper.isRequired
        if (isRequired) {
            refresher.setConsent(true)
            mainHandler.postDelayed(ActivityActionRunnable(activity, 2), 400)
        } else {
            // The delayed UI action is posted before the form is shown. A consent result that
            // arrives within 400 ms removes it through removeCallbacksAndMessages.
            mainHandler.postDelayed(UiActionRunnable(refresher, 3), 400)
            ConsentHelper.showConsentForm(activity)
            // The callback is installed only on this branch. When consent is required, no result
            // callback is set.
            ConsentHelper.callback = GdprCallback(refresher, activity)
        }
    }

    class GdprCallback(private val refresher: Refresher, private val activity: Activity) {
        fun onConsentResult(result: Boolean) {
            try {
                // Removes every pending post on the shared handler, including the delayed action
                // from initGdprConsent.
                mainHandler.run { removeCallbacksAndMessages(null) }
                refresher.run { setConsent(result) }
                if (result) mainHandler.postDelayed(ActivityActionRunnable(activity, 2), 400)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The callback is cleared after the result, even when an exception was caught, so a
            // later result does not reach it.
            ConsentHelper.callback = null
        }
    }
}
