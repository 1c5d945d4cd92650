package config

import android.content.Context

/** On/off settings kept in the app's default preferences. */
object SwitchPrefs {

    /** Whether the switch [key] is on (off when it was never set). */
    @JvmStatic
    fun isOn(context: Context, key: String): Boolean = SpUtils.getBoolean(context, key, false)
}
