package app.context

import android.content.Context
import app.callbacks.ActivityOrPrefsTask
import prefs.PrefDelegate
import prefs.StringPref

/**
 * Base of the objects that keep settings in a preference file of their own, read and written
 * through property delegates (prefs.PrefDelegate). The file's name is [kotprefName].
 */
abstract class ExplorePrefBase(val kotprefMode: Int = 0) {

    /** Hands out the application context the preference file is opened with. */
    class ContextProvider {
        fun getContext(): Context? = AppContext.context

        fun getApplicationContext(): Context? = AppContext.context?.applicationContext ?: AppContext.context
    }

    val contextProvider = ContextProvider()

    val appContext: AppContext = AppContext.INSTANCE

    /** True while the delegates write into [pendingEditor] instead of the file. */
    var cacheEnabled: Boolean = false

    /** Values cached before this time are read again. */
    var cacheTtl: Long = Long.MAX_VALUE

    var pendingEditor: PrefsHolder.EditorHolder? = null

    open val prefKey: String = ""

    open fun prefsName(): String = ""

    open fun prefName(): String = ""

    /** The name of the preference file: the first name a subclass gives, else the class's name. */
    val kotprefName: String
        get() = prefKey.ifEmpty { prefsName() }.ifEmpty { prefName() }.ifEmpty { javaClass.simpleName }

    private val prefsHolder: PrefsHolder? by lazy { ActivityOrPrefsTask(this, 1).invoke() as PrefsHolder? }

    fun prefs(): PrefsHolder? = prefsHolder

    /** Clears every value of this preference file. */
    fun reset() {
        prefs()?.edit()?.clear()?.apply()
    }

    fun stringPref(default: String, key: String?): PrefDelegate<String> = StringPref(default, key, false)

    fun getString(key: String, default: String): String = prefs()?.prefs?.getString(key, default) ?: default

    fun putString(key: String, value: String, commit: Boolean) {
        val editor = prefs()?.prefs?.edit() ?: return
        editor.putString(key, value)
        if (commit) editor.commit() else editor.apply()
    }
}
