/*
 * Stores a Long-to-Long map as JSON in its own preference file, and on first load moves a value
 * left in the older settings storage into that file.
 */
package face.yoga.exercise.massage.skincare.data

import app.log2.SettingsPrefs
import delegates.JsonPref
import app.context.ExplorePrefBase
import app.strings.NetUtils
import com.google.gson.reflect.TypeToken

object ExploreLockPref : ExplorePrefBase(0) {
    private val PREF_KEY = NetUtils.decodeString(
        "",
        "",
    )

    private val MAP_PREF =
        JsonPref(
            object : TypeToken<MutableMap<Long, Long>>() {}.type,
            mutableMapOf<Long, Long>(),
            NetUtils.decodeString("", ""),
            true,
        )

    init {
        // Move the value from the old settings storage into this pref file
        val oldJson =
            SettingsPrefs.getString(appContext.context, NetUtils.decodeString("", ""), null)

        val newJson = getString(NetUtils.decodeString("", ""), "")
        // Copies only when an old value exists and the new key is still empty, so current data is
        // never overwritten; because the old key is then removed, later loads skip this step.
        if (oldJson != null && newJson.isEmpty()) {
            putString(NetUtils.decodeString("", ""), oldJson, true)
            SettingsPrefs.removeKey(
                appContext.context,
                NetUtils.decodeString("", ""),
            )
        }
    }

    var lockTimeMap: MutableMap<Long, Long> by MAP_PREF

    override val prefKey: String get() = PREF_KEY

}
