/*
 * Keeps the onboarding answers in one Profile, which is rebuilt from SettingsPrefs on each
 * refresh.
 */
package app.analytics

import android.content.Context
import app.log2.SettingsPrefs
import app.strings.NetUtils

/** The user's onboarding answers that the evaluation events are tagged with, read again on [refresh]. */
object NativeAdTracker {

    /**
     * The defaults are age -1 and gender 0, with no target areas or level. refresh passes these
     * same values as the fallbacks to SettingsPrefs.
     */
    class Profile(
        var age: Int = -1,
        var gender: Int = 0,
        var targetAreas: String? = null,
        var level: String? = null
    )

    var profile: Profile = Profile()

    fun refresh(context: Context?) {
        /**
         * A new Profile is built on each call, so code that still holds the old object keeps the
         * old answers.
         */
        profile = Profile(
            SettingsPrefs.getIntOr(context, -1, NetUtils.decodeString("", "")),
            SettingsPrefs.getIntOr(context, 0, NetUtils.decodeString("", "")),
            SettingsPrefs.getString(context, NetUtils.decodeString("", ""), null),
            SettingsPrefs.getString(context, NetUtils.decodeString("", ""), null)
        )
    }
}
