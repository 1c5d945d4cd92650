package keys

import app.context.AppContextHolder
import app.log2.SettingsPrefs
import app.store.SafeMap
import app.strings.NetUtils

/** Preference keys of the plans' progress. */
object PrefKeys {

    /** The key of the day a plan level starts from (0 and 1 are the two plan levels). */
    @JvmStatic
    fun progressKey(level: Int): String = SafeMap.startIndexKey(level)

    /** Whether the plans' progress still waits to be reset. */
    @JvmStatic
    fun setResetFlag(flag: Boolean) {
        SettingsPrefs.putBoolean(AppContextHolder.getContext(), NetUtils.decodeString("", ""), flag)
    }
}
