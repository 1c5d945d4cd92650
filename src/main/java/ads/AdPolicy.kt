package ads

import android.content.Context
import app.analytics.AdConfig2
import app.log2.SettingsPrefs
import app.music2.PreferenceManager
import app.strings.NetUtils
import app.subscription.SubscriptionChecker

/** Whether ad-related work may start for this user: never for subscribers. */
object AdPolicy {
    @JvmStatic
    fun canLoad(context: Context?): Boolean = context != null && !SubscriptionChecker.isSubscribed(context)

    private val KEY_STRATEGY: String = NetUtils.decodeString("", "")
    private val KEY_SHOW_COUNT: String = NetUtils.decodeString("", "")

    /** The ad mode the remote settings give, 0 when none is set. */
    @JvmStatic
    fun getMode(): Int = PreferenceManager.getInstance().getString(AdConfig2.KEY_MODE, "").toIntOrNull() ?: 0

    /** How many interstitials this user has been shown. */
    @JvmStatic
    fun getShowCount(context: Context?): Int = SettingsPrefs.getIntOr(context, 0, KEY_SHOW_COUNT)

    /** The interstitial strategy the remote settings give, 0 when none is set. */
    val strategy: Int
        get() = PreferenceManager.getInstance().getString(KEY_STRATEGY, "").toIntOrNull() ?: 0
}
